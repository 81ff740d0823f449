/*
 * Carries everything one printed page needs: page size and direction, fonts, offsets, header and
 * footer maps, page counts, the current page number and the header values from the web request. It
 * is filled by a parser and by the print utility, then handed to each page object. Page objects
 * after the first get a clone of it. The clone is shallow, so all clones share the same maps,
 * lists and arrays, and only primitive and reference fields such as pageNo and flagForLastPage are
 * separate. WIDTH, HEIGHT and formatMap are static, so every instance and every clone sees the
 * same values.
 */
package com.dorvinor.zebar.domain;

import java.awt.Font;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于组装页面打印的属性
 */
public class Property implements Serializable, Cloneable{

	private String direction;
	private String pageSize;
	private String titleName; //标题
	private String titleId;   //标题id
	private Font font;
	private String printerName;
	private HashMap<String, Integer> rowHashMap;
	private HashMap<String, Integer> columnHashMap;
	/**
	 * Maps a style word from the layout configuration to an AWT style constant. It is filled once
	 * in the static block, and a word other than the two listed gives null.
	 */
	public static final  HashMap<String, Integer> formatMap = new HashMap<String, Integer>();
	public HashMap<String, Font> fontHashMap = new HashMap<String, Font>();
	/**
	 * 表头的属性设置   header
	 */
	public List<Header> headerList;

	/**
	 * Static rather than per instance: setPageSize writes these for every Property, and they stay
	 * 0 until a size the setter recognises has been set.
	 */
	public static int WIDTH; //页面宽度
	public static int HEIGHT; //页面高度

	public HashMap<String,String> webMap;// 存储的是跟页面格式无关的 表头 如 仓库名字

	public int firPageDetailSize; //首页行数
	public int othPageDetailSize; //其他页面行数
	public int totalPageSize; //总页数
	/**
	 * Starts as null, unlike flagForLastPage, which starts as false; unboxing it before it is set
	 * throws.
	 */
	public Boolean isLastPage;
	public String[] barCodes; //条形码数据集

	public Font tableFont;  //列表细节数据的字体

	public Boolean flagCenter;
	public int rowHeight;
	public int leftOffSet;
	public String topOffSet;
	public String secTopOffSet; //控制从第二页的偏移量
	/**
	 * A LinkedHashMap so header columns come back in the order they were put in; a replacement map
	 * passed to the setter may not keep that order.
	 */
	public Map<String, String> tableHeaderMap = new LinkedHashMap<String, String>(); //表头列数据
	public Map<String, String> changeRowMap = new HashMap<String, String>();
	/**
	 * Static keys used by the print utility as entries in its detail map, beside the real data
	 * columns. Any data column with the same name would share the list stored under that key.
	 */
	public static String serialno = "serialno";  //列表细节数据序号
	public static String flagForLine = "flagForLine";
	public int x_lastLine; //列表最后一行的页面x坐标值
	/**
	 * Set to true only on the object used for the final page, so a page can decide whether to draw
	 * the closing parts.
	 */
	public Boolean flagForLastPage = false;  //尾页标识
	public int pageNo; //当前页码
	public Map<String, String> tableFooterMap = new HashMap<String, String>();
	public String pageNoStyle; //页码显示的样式
	public Map<String, Integer> orderFooterMap = new HashMap<String, Integer>();

	/**
	 * 万能表尾
	 */
	public  List<Footer> footers;

	public List<Footer> getFooters() {
		return footers;
	}

	public void setFooters(List<Footer> footers) {
		this.footers = footers;
	}

	public String getPageNoStyle() {
		return pageNoStyle;
	}
	public void setPageNoStyle(String pageNoStyle) {
		this.pageNoStyle = pageNoStyle;
	}
	public Map<String, Integer> getOrderFooterMap() {
		return orderFooterMap;
	}
	public void setOrderFooterMap(Map<String, Integer> orderFooterMap) {
		this.orderFooterMap = orderFooterMap;
	}
	public String getSecTopOffSet() {
		return secTopOffSet;
	}
	public void setSecTopOffSet(String secTopOffSet) {
		this.secTopOffSet = secTopOffSet;
	}
	public Boolean getFlagCenter() {
		return flagCenter;
	}
	public void setFlagCenter(Boolean flagCenter) {
		this.flagCenter = flagCenter;
	}
	public Font getTableFont() {
		return tableFont;
	}

	public void setTableFont(Font tableFont) {
		this.tableFont = tableFont;
	}

	public Map<String, String> getTableFooterMap() {
		return tableFooterMap;
	}

	public void setTableFooterMap(Map<String, String> tableFooterMap) {
		this.tableFooterMap = tableFooterMap;
	}

	public Boolean getFlagForLastPage() {
		return flagForLastPage;
	}

	public void setFlagForLastPage(Boolean flagForLastPage) {
		this.flagForLastPage = flagForLastPage;
	}

	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public int getX_lastLine() {
		return x_lastLine;
	}
	public void setX_lastLine(int x_lastLine) {
		this.x_lastLine = x_lastLine;
	}
	public Map<String, String> getChangeRowMap() {
		return changeRowMap;
	}
	public void setChangeRowMap(Map<String, String> changeRowMap) {
		this.changeRowMap = changeRowMap;
	}
	public Map<String, String> getTableHeaderMap() {
		return tableHeaderMap;
	}
	public void setTableHeaderMap(Map<String, String> tableHeaderMap) {
		this.tableHeaderMap = tableHeaderMap;
	}
	public int getRowHeight() {
		return rowHeight;
	}
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}
	public int getLeftOffSet() {
		return leftOffSet;
	}
	public void setLeftOffSet(int leftOffSet) {
		this.leftOffSet = leftOffSet;
	}
	public String getTopOffSet() {
		return topOffSet;
	}
	public void setTopOffSet(String topOffSet) {
		this.topOffSet = topOffSet;
	}
	public String[] getBarCodes() {
		return barCodes;
	}
	public void setBarCodes(String[] barCodes) {
		this.barCodes = barCodes;
	}
	public String getTitleId() {
		return titleId;
	}
	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}
	public Boolean getIsLastPage() {
		return isLastPage;
	}
	public void setIsLastPage(Boolean isLastPage) {
		this.isLastPage = isLastPage;
	}
	public int getTotalPageSize() {
		return totalPageSize;
	}
	public void setTotalPageSize(int totalPageSize) {
		this.totalPageSize = totalPageSize;
	}
	public int getFirPageDetailSize() {
		return firPageDetailSize;
	}
	public void setFirPageDetailSize(int firPageDetailSize) {
		this.firPageDetailSize = firPageDetailSize;
	}
	public int getOthPageDetailSize() {
		return othPageDetailSize;
	}
	public void setOthPageDetailSize(int othPageDetailSize) {
		this.othPageDetailSize = othPageDetailSize;
	}
	public HashMap<String, String> getWebMap() {
		return webMap;
	}
	public void setWebMap(HashMap<String, String> webMap) {
		this.webMap = webMap;
	}
	
	
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		// Only "A4" changes the page dimensions: it sets the shared WIDTH and HEIGHT to 595 by 842
		// points, which is 210 by 297 millimetres at 72 points per inch. Any other value,
		// including null, is stored but leaves the dimensions as they were.
		if("A4".equals(pageSize)){
			/***
			 * pageSize :210 × 297毫米,595×842（像素）
			 *
			 */
			WIDTH = 595;
			HEIGHT = 842;
		}
		this.pageSize = pageSize;
	}
	public List<Header> getHeaderList() {
		return headerList;
	}
	public void setHeaderList(List<Header> headerList) {
		this.headerList = headerList;
	}
	public HashMap<String, Integer> getRowHashMap() {
		return rowHashMap;
	}
	public void setRowHashMap(HashMap<String, Integer> rowHashMap) {
		this.rowHashMap = rowHashMap;
	}
	public HashMap<String, Integer> getColumnHashMap() {
		return columnHashMap;
	}
	public void setColumnHashMap(HashMap<String, Integer> columnHashMap) {
		this.columnHashMap = columnHashMap;
	}
	public HashMap<String, Font> getFontHashMap() {
		return fontHashMap;
	}
	public void setFontHashMap(HashMap<String, Font> fontHashMap) {
		this.fontHashMap = fontHashMap;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	
	public String getPrinterName() {
		return printerName;
	}
	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}
	public Font getFont() {
		return font;
	}
	public void setFont(Font font) {
		this.font = font;
	}
	
	static{
		// Runs once when the class loads, so formatMap is filled before any instance exists.
		formatMap.put("BOLD", Font.BOLD);
		formatMap.put("PLAIN", Font.PLAIN);
	}
	
	/**
	 * Relies on Object.clone, which copies fields one by one, so maps such as tableHeaderMap and
	 * webMap are shared with the original. Changing a clone's map contents changes the original's
	 * too; only reassigning a field on the clone separates them.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
