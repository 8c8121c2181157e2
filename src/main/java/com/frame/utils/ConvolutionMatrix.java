package com.frame.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A square kernel applied to each colour channel: the weighted sum of a pixel's neighbourhood,
 * divided by Factor, plus Offset. Edge pixels repeat the nearest pixel inside the picture.
 */
public class ConvolutionMatrix {

	public final int size;
	public double[][] Matrix;
	public double Factor = 1;
	public double Offset = 0;

	public ConvolutionMatrix(int size) {
		this.size = size;
		Matrix = new double[size][size];
	}

	public void applyConfig(double[][] config) {
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				Matrix[y][x] = config[y][x];
			}
		}
	}

	/** Returns a new bitmap; the source is left as it was. */
	public static Bitmap computeConvolution(Bitmap src, ConvolutionMatrix matrix) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		src.getPixels(in, 0, width, 0, 0, width, height);
		int half = matrix.size / 2;

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double red = 0, green = 0, blue = 0;
				for (int i = 0; i < matrix.size; i++) {
					int sy = Math.min(height - 1, Math.max(0, y + i - half));
					for (int j = 0; j < matrix.size; j++) {
						int sx = Math.min(width - 1, Math.max(0, x + j - half));
						int pixel = in[sy * width + sx];
						double weight = matrix.Matrix[i][j];
						red += Color.red(pixel) * weight;
						green += Color.green(pixel) * weight;
						blue += Color.blue(pixel) * weight;
					}
				}
				out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]),
						clamp(red / matrix.Factor + matrix.Offset),
						clamp(green / matrix.Factor + matrix.Offset),
						clamp(blue / matrix.Factor + matrix.Offset));
			}
		}

		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(out, 0, width, 0, 0, width, height);
		return result;
	}

	private static int clamp(double value) {
		return (int) Math.min(255, Math.max(0, value));
	}
}
