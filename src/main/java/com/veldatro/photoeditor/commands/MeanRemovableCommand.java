/*
 * Sharpens a bitmap with a 3x3 mean-removal kernel applied through ConvolutionMatrix and reports a
 * constant ID.
 */
package com.veldatro.photoeditor.commands;

import android.graphics.Bitmap;

import com.frame.utils.ConvolutionMatrix;

public class MeanRemovableCommand implements ImageProcessingCommand{
	 /**
	  * The centre weight 9 minus the eight neighbour weights of 1 sums to 1. Each pixel's
	  * difference from its surrounding neighbourhood is therefore amplified while the overall sum
	  * stays at 1.
	  */
	 private double [][] config = new double[][]
			{ 
	        { -1, -1, -1 }, 
	        { -1, 9, -1 }, 
	        { -1, -1, -1 } 
	};
	 
	 private static final String ID="com.creatiosoft.imagecommands.MeanRemovableCommand";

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
