package com.veldatro.photoeditor;

/**
 * One finger's point: where it is, which pointer it is, and the tag of the view it landed on.
 */
public class TouchPoint {

	private int x;
	private int y;
	public int pointerId;
	public int pointerIndex;
	public boolean isDown;
	public Object extra;
	private boolean valid = true;

	public TouchPoint(int x, int y, int pointerId, int pointerIndex, Object extra) {
		this.x = x;
		this.y = y;
		this.pointerId = pointerId;
		this.pointerIndex = pointerIndex;
		this.extra = extra;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void putXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setValidity(boolean valid) {
		this.valid = valid;
	}

	public boolean isValid() {
		return valid;
	}
}
