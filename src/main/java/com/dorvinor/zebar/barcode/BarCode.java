/*
 * Encodes a text as a Code 128 barcode with ZXing, as a 180 by 30 bit matrix rendered into a
 * buffered image.
 */
package com.dorvinor.zebar.barcode;

import java.awt.Image;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.oned.Code128Writer;

/**
 * 条形码工具类
 */
public class BarCode {

	/**
	 * 生成Code128条形码图片，约180×30
	 * @param code 条码内容
	 */
	public static Image getBarCode(String code){
		return MatrixToImageWriter.toBufferedImage(new Code128Writer().encode(code, BarcodeFormat.CODE_128, 180, 30));
	}

}
