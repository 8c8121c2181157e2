/*
 * Blurs a bitmap by convolving it with a 3x3 Gaussian-weighted kernel through ConvolutionMatrix.
 */
package com.veldatro.photoeditor.commands;

import android.graphics.Bitmap;

import com.frame.utils.ConvolutionMatrix;

public class GaussianBlurCommand implements ImageProcessingCommand {

	/**
	 * The weights total 16 (four corners of 1, four edges of 2, centre 4), which equals the Factor
	 * set in process.
	 */
	private double[][] GaussianBlurConfig = new double[][] { { 1, 2, 1 },
			{ 2, 4, 2 }, { 1, 2, 1 } };

	private static final String ID = "com.creatiosoft.imagecommands.GaussianBlurCommand";

	@Override
	public Bitmap process(Bitmap image) {

		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(GaussianBlurConfig);
		convMatrix.Factor = 16;
		convMatrix.Offset = 0;

		return ConvolutionMatrix.computeConvolution(
				image, convMatrix);
		
	}

	 

	@Override
	public final String getId() {
		return ID;
	}

}
