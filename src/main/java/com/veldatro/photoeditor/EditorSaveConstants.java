/*
 * Two distinct int codes, 0 and 1, naming which bitmap to restore.
 */
package com.veldatro.photoeditor;

public class EditorSaveConstants {

	public static final int RESTORE_SAVED_BITMAP= 0;
	public static final int RESTORE_PREVIEW_BITMAP= 1;
}
