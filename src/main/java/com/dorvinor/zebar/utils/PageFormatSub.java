/*
 * Adds a reverse-portrait orientation to PageFormat: sizes and printable area stay those of
 * portrait, but the matrix turns the page half round.
 */
package com.dorvinor.zebar.utils;

import java.awt.print.PageFormat;

/**
 * 在PageFormat的基础上增加方向3：反向纵向，页面旋转180度
 */
public class PageFormatSub extends PageFormat{

	public static final int REVERSE_PORTRAIT = 3;
	private boolean reverse = false;

	@Override
	public void setOrientation(int orientation) throws IllegalArgumentException {
		//反向纵向的宽高和打印区域与纵向相同
		super.setOrientation(orientation == REVERSE_PORTRAIT ? PORTRAIT : orientation);
		// Any other orientation clears the flag, so the standard matrix comes back.
		reverse = orientation == REVERSE_PORTRAIT;
	}

	@Override
	public double[] getMatrix() {
		if (reverse) {
			// Rotates by 180 degrees and shifts by the paper size, so (x, y) maps to (width − x,
			// height − y); for 283×397 paper this is {-1,0,0,-1,283,397}.
			return new double[] {-1, 0, 0, -1, getPaper().getWidth(), getPaper().getHeight()};
		}
		return super.getMatrix();
	}

}
