/*
 * Applies a fixed 3x3 emboss kernel to a bitmap through ConvolutionMatrix and reports a constant
 * ID string.
 */
package com.veldatro.photoeditor.commands;

import android.graphics.Bitmap;

import com.frame.utils.ConvolutionMatrix;

public class EmbossCommand implements ImageProcessingCommand{

	/**
	 * The weights sum to 1 (-2 -1 -1 +1 +1 +1 +1 +2). The negative side lies toward the top-left
	 * and the positive side toward the bottom-right.
	 */
	private double [][] config = new double[][]
			{ 
	        { -2, -1, 0 }, 
	        { -1, 1, 1 }, 
	        { 0, 1, 2 } 
	};
	private static final String ID="com.creatiosoft.imagecommands.EmbossCommand";

	@Override
	public Bitmap process(Bitmap originalBitmap) {
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(config);
        convMatrix.Factor = 1;
        convMatrix.Offset = 0;
        
        return ConvolutionMatrix.computeConvolution(originalBitmap,convMatrix);
	}

	@Override
	public String getId() {
		return ID;
	}

}
