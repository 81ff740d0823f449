/*
 * Checks that REVERSE_PORTRAIT keeps portrait sizes but yields a 180-degree matrix, that a
 * standard orientation set afterwards drops the reversal, and that unknown orientations are
 * refused.
 */
package com.dorvinor.zebar.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

import org.junit.Test;

public class PageFormatSubTest {

	@Test
	public void reversePortraitTurnsThePageHalfRound() {
		PageFormatSub pf = new PageFormatSub();
		Paper p = new Paper();
		p.setSize(283, 397);
		p.setImageableArea(0, 0, 283, 397);
		pf.setPaper(p);
		pf.setOrientation(PageFormatSub.REVERSE_PORTRAIT);
		assertEquals(283, pf.getWidth(), 0);
		assertEquals(397, pf.getImageableHeight(), 0);
		assertArrayEquals(new double[] {-1, 0, 0, -1, 283, 397}, pf.getMatrix(), 0);
		// LANDSCAPE swaps the sizes to 397 wide and returns PageFormat's own matrix, showing the
		// reverse flag was cleared.
		pf.setOrientation(PageFormat.LANDSCAPE);
		assertEquals(397, pf.getWidth(), 0);
		assertArrayEquals(new double[] {0, -1, 1, 0, 0, 397}, pf.getMatrix(), 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownOrientationIsRefused() {
		// 4 is neither 3 nor a standard orientation, so PageFormat's own check throws.
		new PageFormatSub().setOrientation(4);
	}

}
