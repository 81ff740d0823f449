/*
 * Static helpers for drawing a template-driven printout on a Graphics2D. They estimate text width
 * with wide characters counted as two units, draw text centred or in a per-key font, cut or wrap
 * text at a right edge, draw an image with a caption, and format the print time. siteMap maps a
 * lookup key to a template name. processChangeRow reshapes the per-column detail lists in place
 * before drawing, using the change-row map, column x positions, table font and page sizes held in
 * a Property.
 */
package com.dorvinor.zebar.utils;

import com.dorvinor.zebar.domain.Property;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

/** 工具类 
*/ 
public class Util {
	/**
	 * 网点标识
	 */
	public static final String WAREHOUSENO = "warehouseno";
	public static final String WORKSHEETTYPE = "worksheettype";
	
	/**
	 * 确定网点与模板的对应关系
	 */
	public static final HashMap<String, String> siteMap= new HashMap<String,String>();



	static{
	 // Several keys resolve to the same template name, and a key not listed here makes get return
	 // null.
	 siteMap.put("productorderW01","productorderW01");
	 siteMap.put("productorderW02","productorderS01");
	 siteMap.put("productorderW03","productorderS02");
	 siteMap.put("productorderW04","productorderS03");
	 siteMap.put("productorderW05","productorderS04");
	 siteMap.put("productorderW06","productorderS05");
	 siteMap.put("productorderW07","productorderW01");
	 siteMap.put("productorderW08","productorderS01");
	 siteMap.put("productorderW09","productorderS02");
	 siteMap.put("productorderW10","productorderS03");
	 siteMap.put("productorderW11","productorderS04");
	 siteMap.put("productorderW12","productorderS05");
	 siteMap.put("productorderW13","productorderW01");
	 siteMap.put("productorderW14","productorderS01");
	 siteMap.put("productorderW15","productorderS02");
	 siteMap.put("productorderW16","productorderS03");	 
	 siteMap.put("productorderW17","productorderS04");
	 siteMap.put("productorderW18","productorderS05");
	 siteMap.put("productorderW19","productorderW01");
	 siteMap.put("productorderW20","productorderS01");
	 siteMap.put("productorderW21","productorderS02");
	 siteMap.put("productorderW22","productorderS03");
	 siteMap.put("productorderW23","productorderS04");
	 siteMap.put("productorderW24","productorderS05");
	 siteMap.put("productorderW25","productorderS04");
	 siteMap.put("productorderW26","productorderS05");
	 siteMap.put("productorderW33","productorderW01");
	 siteMap.put("productorderW34","productorderW01");
	 siteMap.put("productorderW35","productorderW01");
	 siteMap.put("productorderW36","productorderW01");
	 siteMap.put("productorderW37","productorderW01");
	 siteMap.put("transorderW01","transorderW01");
	 siteMap.put("pickorderW01","pickorderW01");
	}
	
	/**

	 * 计算字符串长度，中文占两个长度，英文占一个长度

	 * @param str 要计算的字符串

	 * @return  字符串的长度

	 */

	public static int calStrLength(String str){

		// Null or empty strings measure 0; otherwise each character adds 2 when isChinese accepts
		// it and 1 when it does not, so two accepted characters followed by "AB" measure 6.
		if(StringUtils.isEmpty(str)){
			return 0;
		}
		int length=0;
		char[] chars=str.toCharArray();
		for(Character character:chars){
			if(isChinese(character)){
				length+=2;
			}else{
				length+=1;
			}
		}
		return length;
	}

	private static boolean isChinese(char ch) {
		int code=ch;
		// A char's code never exceeds 65535, so only the lower bound can reject a character.
		return (code>=19968)&&(code<=171941);
	}
	
	
	/**
	 * @param g2
	 * @param str
	 * @param x1  列的起始位置
	 * @param x2	列的终点位置
	 * @param y  行号
	 */

	public static void tableDrawStringCenter(Graphics2D g2, String str , int x1, int x2, int y ) {
		int size = g2.getFont().getSize();
		// Width is estimated as calStrLength / 2 * font size and centred between x1 and x2: with
		// x1 100, x2 300, size 10 and a 4-unit string, the width is 20 and x = (400 - 20) / 2 =
		// 190.
		float x = (x2+x1-(float)Util.calStrLength(str)/2*size)/2;
		g2.drawString(str, x, y);
	}
	
	/**
	 * Loads the image from the classpath on every call and draws it at half its pixel size at (x,
	 * y), then draws the caption at x_word, 3 pixels plus one font size below the image. It
	 * disposes g2 at the end, so this must be the last drawing done with that Graphics2D; a read
	 * failure becomes IllegalStateException.
	 */
	public static void drawQuickMark(Graphics2D g2, int x, int y, int x_word){
		
		BufferedImage img = null;
		try (InputStream imageStream = Util.class.getResourceAsStream("/img/ordersAPP.jpg")) {
			img = ImageIO.read(imageStream);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		int width = img.getWidth()/2;
		int height = img.getHeight()/2;
		g2.drawImage(img, x, y, width, height, null);
		int wordSize = g2.getFont().getSize();
		g2.drawString("下载示例商城APP,享手机专属优惠", x_word, y+height+3+wordSize);
		g2.dispose();
	}

	/**
	 * For each column in the change-row map, walks that column's detail list and splits any value
	 * wider than the space from the column's wrap start to its x in the column map. The tail goes
	 * into an empty cell just below, or else into a newly inserted row, and then every other list
	 * in detailMap gets a matching insertion so rows stay aligned. detailMap must therefore hold
	 * mutable lists of equal length, including the line-flag list and the serial-number list keyed
	 * by Property.flagForLine and Property.serialno.
	 */
	public static void processChangeRow(Property property, HashMap<String, List> detailMap){
		Map<String, String> changeRowMap = property.getChangeRowMap();
		Set<Map.Entry<String, String>> entry  = changeRowMap.entrySet();
		for (Map.Entry<String, String> changeRowEntry : entry) {
			String key = changeRowEntry.getKey();
			//取出要更改的列中的数据
			List<String> values = detailMap.get(key);
			//换行时主表从拦X开始换行，表从分栏线换行
			int x_left = Integer.parseInt(changeRowEntry.getValue());  
			//换行时需要考虑到X终点的位置
			int x_right = property.getColumnHashMap().get(key);
			for (int indexValue = 0; indexValue < values.size(); indexValue++) {
				// The list length is read again on every pass because inserted rows lengthen it,
				// so the loop also reaches a tail row and splits it again if it is still too wide.
				int size = values.size();
				String value = values.get(indexValue);
				// 当前字符串的位置
				int index = 0;
				// 是否具有截取的标识
				Boolean flag = false;
				Font font = property.getTableFont();
				// 一个汉字占两个长度                  //sumNum已包含中文字个数
				int sumNum = (x_right - x_left)/font.getSize()*2;
				if (StringUtils.isEmpty(value)) continue;
				int charNum = 0;
				char[] chars = value.toCharArray();
				for(Character character:chars){
					if(isChinese(character)){
						charNum += 2;
					}else{
						charNum += 1;
					}
					// index stops at the count of characters that fit, so substring(0, index) is
					// the part kept on this row.
					if (charNum > sumNum){
						flag = true;
						break;
					}
					index++;
				}
				if(true == flag){
					String str0 = value.substring(0,index);
					String str1 = value.substring(index);
					values.remove(indexValue);
					values.add(indexValue, str0);
					// When the cell below in this column is already empty, the tail goes there and
					// no row is inserted.
					if (indexValue<size-1 && StringUtils.isEmpty(values.get(indexValue+1))){  //具有空的单元格
						values.remove(indexValue+1);
						values.add(indexValue+1, str1);
						continue;
					}
					Set<Map.Entry<String, List>> setDetailMap = detailMap.entrySet();
					for (Map.Entry<String, List> listEntry : setDetailMap) {
						String k = listEntry.getKey();
						List list = listEntry.getValue();
						// For an inserted row, the current row's line flag becomes false and the
						// new row's flag true, the new serial number is the current one plus 1,
						// other columns get an empty cell, and this column receives the tail
						// afterwards.
						if (Property.flagForLine.equals(k)) {
							list.remove(indexValue);
							list.add(indexValue, false);
							list.add(indexValue+1, true);  // 换行画完横线后的位置就要画下面的横线
						}else if (Property.serialno.equals(k)) {
							list.add(indexValue+1, (Integer)list.get(indexValue)+1);
						}else {
							if (!key.equals(k)) {
								list.add(indexValue+1, "");
							}										
						}
					}
					values.add(indexValue+1, str1);
				}
				// Tests whether this row ends a page: with firPageDetailSize 10 and
				// othPageDetailSize 12, rows 9, 21 and 33 match. When that row's line flag is
				// false, serialno + 1 blank rows (line flag false, serial -1, empty cells) are
				// inserted into every list at positions from indexValue - serialno up to
				// indexValue.
				if((indexValue-property.firPageDetailSize+1)%property.othPageDetailSize == 0){
					List<Integer> list = detailMap.get(Property.serialno);
					int serialno = list.get(indexValue);
					List<Boolean> flagForDrawLines = detailMap.get(Property.flagForLine);
					boolean flagForDrawLine = flagForDrawLines.get(indexValue);
					if (flagForDrawLine) {
						continue;
					}else {
						for (int j = serialno; j>=0; j--) {
							Set<Map.Entry<String, List>> setDetailMap = detailMap.entrySet();
							for (Map.Entry<String, List> listEntry : setDetailMap) {
								String k = listEntry.getKey();
								List lists = listEntry.getValue();
								if (Property.flagForLine.equals(k)) {
									lists.add(indexValue-j, false);
								}else if (Property.serialno.equals(k)){
									lists.add(indexValue-j, -1);
								}else {
									lists.add(indexValue-j, "");
								}
							}
						}
					}
				}
			}
		}
	}
   
	/**
	 * 画字符串
	 * @param fontMap
	 * @param g2
	 * @param key
	 * @param string
	 * @param x
	 * @param y
	 */
	public static void drawString(HashMap<String, Font> fontMap, Graphics2D g2, String key,String string,Integer x,Integer y){
		// Switches to the font stored for key only when there is one and restores the caller's
		// font afterwards; otherwise it draws with the current font.
		Font titleFont = fontMap.get(key);
    	if (titleFont != null) {
    		Font original = g2.getFont();
    		g2.setFont(titleFont);		
    		g2.drawString(string, x, y);
    		g2.setFont(original);
		}else {
			g2.drawString(string, x, y);
		}
	}
	
	/**
	 * 更改字体并打印字符串，超出终点位置时截断或换行
	 * @param cutFlag
	 * @param fontMap
	 * @param g2
	 * @param key
	 * @param string
	 * @param x
	 * @param y
	 * @param x_right
	 */
	public static void drawStringChangeRow(boolean cutFlag,HashMap<String, Font> fontMap, Graphics2D g2, String key,String string,Integer x,Integer y, int x_right){
		// The width budget is the same as in processChangeRow, but it is measured with the font in
		// effect after the optional per-key switch, which is undone at the end.
		Font titleFont = fontMap.get(key);
		Font original = null;
		boolean flagFont = false;
    	if (titleFont != null) {
    		original = g2.getFont();
    		g2.setFont(titleFont);		
    		flagFont = true;
		}		
		// 当前字符串的位置
		int index = 0;
		int charNum = 0;
		// 是否具有截取的标识
		boolean flag = false;
		Font font = g2.getFont();
		// 一个汉字占两个长度
		int sumNum = (x_right - x)/font.getSize()*2;
			char[] chars = string.toCharArray();
			for(Character character:chars){
				if(isChinese(character)){
					charNum += 2;
				}else{
					charNum += 1;
				}
				if (charNum > sumNum){
					flag = true;
					break;
				}
				index = index + 1;
			}
		
		if(true == flag){
			if (cutFlag) {
				// With cutFlag set, only the part that fits is drawn and the rest is dropped.
				g2.drawString(string.substring(0,index), x, y);
			}else {
				// Without cutFlag, the text is drawn in three pieces at the same x: the first 3
				// characters on y, characters 3 up to index indented by five spaces two-thirds of
				// a font size above, and the rest indented the same way below, so a size-18 font
				// puts them 12 pixels above and below.
				String str0 = string.substring(0,3);
				String str1 = string.substring(3,index);
				String str2 = string.substring(index);			
				g2.drawString(str0, x, y);
				g2.drawString("     "+str1, x, y-font.getSize()*2/3);
				g2.drawString("     "+str2, x, y+font.getSize()*2/3);
			}
		}else{
			g2.drawString(string, x, y);
		}
		if (flagFont) {
			g2.setFont(original);
		}
	}
	
	/**
	 * 获取当前时间
	 * @return
	 */
	public static String getPrintTime(){
		// A new formatter is created on each call and formats the current time in the JVM's
		// default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}
	
}
