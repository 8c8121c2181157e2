package com.veldatro.photoeditor.commands;

import android.graphics.Bitmap;

import com.frame.utils.ConvolutionMatrix;

/**
 * Kernel weights sum to 0 (-2 + 2), so flat regions cancel out to the grey of the offset and
 * diagonal intensity changes stand out lighter or darker from it.
 */
public class EngravingCommand implements ImageProcessingCommand{

	private double [][] config = new double[][]
			{ 
	        { -2, 0, 0 }, 
	        { 0, 2, 0 }, 
	        { 0, 0, 0 } 
	};
	private static final String ID="com.creatiosoft.imagecommands.EngravingCommand";

	@Override
	public Bitmap process(Bitmap originalBitmap) {
		
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(config);
        convMatrix.Factor = 1;
        convMatrix.Offset = 95;
        
        return ConvolutionMatrix.computeConvolution(originalBitmap,convMatrix);
	}

	@Override
	public String getId() {
		return ID;
	}

}
