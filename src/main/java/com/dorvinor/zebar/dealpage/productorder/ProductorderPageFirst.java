/*
 * Draws the first page of a product order onto a Graphics. It places the title, barcodes and
 * header fields at coordinates looked up by key in the property's column and row maps. It then
 * draws a ruled table of at most firPageDetailSize detail rows, read column by column from
 * detailMap, followed by the page number. When property marks the last page it also adds a footer
 * row, the table-footer texts and, with the default page-number style, the quick mark. Field
 * values from the web map are appended to their labels.
 */
package com.dorvinor.zebar.dealpage.productorder;

import com.dorvinor.zebar.barcode.BarCode;
import com.dorvinor.zebar.domain.Footer;
import com.dorvinor.zebar.domain.Header;
import com.dorvinor.zebar.domain.Property;
import com.dorvinor.zebar.utils.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class ProductorderPageFirst extends ProductorderPage{
	

	public ProductorderPageFirst(Property property, HashMap<String, List> detailMap) {
		super(property, detailMap);
	}

	///表格文字是否居中
	Boolean flagCenter = property.getFlagCenter();
	///表格内容和表头字体大小
	Font fontTable = property.getTableFont();
	///表格内容和表头纵向偏移量
	int offset = 5;
	/*****从property获取的数据******/
	//存放每个字段字体格式和大小的Map	 
	HashMap<String,Font> fontMap = property.getFontHashMap();


	/**
	 * 
	 * @param graphics 打印机对象
	 */
	@Override
	public void drawPage(Graphics graphics) {
		Graphics2D g2 = (Graphics2D)graphics;
		g2.setColor(Color.BLACK);
		Font fontNormal = property.getFont();
		g2.setFont(fontNormal);
		//打印题目（标题）
		String key = property.getTitleId();
		HashMap<String, Integer> colMap = property.getColumnHashMap();
		HashMap<String, Integer> rowMap = property.getRowHashMap();
		HashMap<String,String> webMap = property.getWebMap();
		Map<String,Integer> orderFooterMap = property.getOrderFooterMap();
		// The title is drawn at the column and row coordinates registered under the title id; a
		// missing key makes the Integer unboxing throw.
		Util.drawString(fontMap,g2,key,property.getTitleName(), colMap.get(key), rowMap.get(key));
		
		//打印条码
		String[] barCodes = property.getBarCodes();
		for(String barCode:barCodes) {
			// Each barcode id serves three lookups: the web-map key for the encoded text, and the
			// keys for its x and y; this page object is passed as the image observer.
			g2.drawImage(BarCode.getBarCode(webMap.get(barCode)),colMap.get(barCode), rowMap.get(barCode),this);
		}
		//打印下单日期、品牌等字段
		List<Header> headers = property.getHeaderList();
		for(Header header:headers) {
			String headerKey = header.getId();
			String nameValue = header.getName();
			String value = webMap.get(headerKey);
			// Header text is the label plus the value; when the value is empty or absent, only the
			// printtime header gets a fallback, the current print time.
			if(StringUtils.isNotEmpty(value)) {
				nameValue += value;
			}else if("printtime".equals(headerKey)){//如果系统打印时间字段为空
				nameValue +=Util.getPrintTime();
			}
			// Cut-row and change-row headers both go through drawStringChangeRow with the right
			// limit xend and differ only in the leading boolean; cut-row wins if both flags are
			// set.
			if(header.getFlagForCutRow()==true) {
				int xend = colMap.get(header.getXendKey());
				Util.drawStringChangeRow(true,fontMap, g2, header.getId(), nameValue, colMap.get(header.getRefCol()), rowMap.get(header.getRefRow()),xend);
			}else if(header.getFlagForChangeRow()==true){
				int xend = colMap.get(header.getXendKey());
				Util.drawStringChangeRow(false,fontMap, g2, header.getId(), nameValue, colMap.get(header.getRefCol()), rowMap.get(header.getRefRow()),xend);
			}else {
	        	 Util.drawString(fontMap,g2,header.getId(), nameValue, colMap.get(header.getRefCol()), rowMap.get(header.getRefRow()));
	         }
			
		}
		
		/**打印表格内容**/
		g2.setFont(fontTable);
		int height = property.getRowHeight();
		int leftOffSet = property.getLeftOffSet();
		String yKey = property.getTopOffSet();
		// The table top sits offset pixels below the row anchor named by topOffSet, e.g. anchor
		// 100 and offset 5 put the top rule at y 105.
		int topSide = rowMap.get(yKey)+offset;
		int y_firLine = topSide;
		int y_lastLine = 0;
		
		//表格起始和结束的x坐标位置
		//表头文字拼接
		Map<String, String> tableHeaderMap = property.getTableHeaderMap();
		Set<Entry<String, String>> set = tableHeaderMap.entrySet();
		int x = leftOffSet;
		int j=0;
		List<String>[] valueLists = new List[set.size()];
		int[] x_line = new int [set.size()];
		int x_lastLine = property.getX_lastLine();
		List<Integer> serialnoList = detailMap.get(Property.serialno);//返回序号
		// Columns follow the map's iteration order, and each cell spans from the previous right
		// edge x to its own x_line entry, so that order has to match ascending column positions.
		for(Entry<String, String> entryValue :  set) {
			// Only the first pass draws the header's top and bottom rules, moving topSide one row
			// height down to the header's bottom.
			if(j==0) {//第一行添加实线
				g2.drawLine(leftOffSet, topSide, x_lastLine, topSide);
				topSide+=height;
				g2.drawLine(leftOffSet, topSide, x_lastLine, topSide);
			}
			String tableKey = entryValue.getKey();
			x_line[j] = colMap.get(tableKey);
			String tableHeaderName = entryValue.getValue();
			if(flagCenter) {
				Util.tableDrawStringCenter(g2,tableHeaderName,x,x_line[j],topSide-offset);
			}else {
				g2.drawString(tableHeaderName, x+offset, topSide-offset);
			}
			
			x = x_line[j];
			valueLists[j] = detailMap.get(tableKey);
			j++;
		}
		// The row count comes from the first column's list, but every column list, serialnoList
		// and flagList are indexed with the same m, so each must be at least that long or get
		// throws.
		int i = valueLists[0].size();
		int c = set.size();
		List<Boolean> flagList = detailMap.get(Property.flagForLine);
		
		//判断数据大小与第一页打印明细大小比较
		int small = i<property.getFirPageDetailSize()?i:property.getFirPageDetailSize();
		//打印表格明细
		boolean flag = true;
		for(int m = 0;m<small;m++) {
			x= leftOffSet;
			int serialno = serialnoList.get(m);
			// The first row with a negative serial number ends the vertical rules at its top edge,
			// taken before topSide advances; later rows still print, outside the ruled area.
			if(flag&&serialno<0) {
				y_lastLine = topSide;//最后一行
				flag = false;
			}
			topSide += height;
			// A rule under a row is drawn only where the flagForLine entry is true.
			if(flagList.get(m)) {
				g2.drawLine(x, topSide, x_lastLine, topSide);
			}
			for(int n = 0; n<c; n++) {
				String value = valueLists[n].get(m);
				if(flagCenter) {
					Util.tableDrawStringCenter(g2,value,x,x_line[n],topSide-offset);
				}else {
					g2.drawString(value, x+offset, topSide-offset);
				}
				x = x_line[n];
			}
			// With no negative serial, the rules end at the bottom of the last printed row: header
			// bottom 125, height 20 and three rows give 185.
			if(flag&&m==(small-1)) {
				y_lastLine = topSide;
				flag = false;
			}
		}
		
		g2.drawLine(leftOffSet, y_firLine, leftOffSet, y_lastLine);//最左边的线
		for(int col = 0 ; col < x_line.length ; col++) {
			g2.drawLine(x_line[col], y_firLine, x_line[col], y_lastLine);
		}
		
		//页码 共x页/第y页 或  第y页 共x页
		if(StringUtils.isEmpty(property.getPageNoStyle())) {
			// The default style puts the page number a fixed distance below the table; any other
			// style uses a fixed page position.
			g2.drawString("共"+property.getTotalPageSize()+"页/第"+property.getPageNo()+"页", 600, y_lastLine+57);
		}else {
			g2.drawString("第"+property.getPageNo()+"页 共"+property.getTotalPageSize()+"页", 500, 800);
		}
	
		//如果是最后一页
		if(property.flagForLastPage) {
			//Footer
			List<Footer> footers = property.getFooters();
			int y1 = y_lastLine ;
			// The footer row takes one row height below the table, and y_lastLine moves down even
			// with no footers, so the table-footer texts and quick mark are placed from that lower
			// line.
			y_lastLine =y_lastLine+height;
			if(footers!=null&&footers.size()>0) {//添加Footer行
				g2.drawLine(leftOffSet, y1, leftOffSet, y_lastLine);
				for(Footer footer:footers) {
					String name = footer.getName();
					String id = footer.getId();
					String value = webMap.get(id);
					if(StringUtils.isNotEmpty(value)) {
						name +=value;
					}
					int xEnd = footer.getxEnd();
					// Each footer cell is centred between its own xStart and xEnd and closed by a
					// vertical rule at xEnd.
					Util.tableDrawStringCenter(g2, name, footer.getxStart(), xEnd, y_lastLine-offset);
					g2.drawLine(xEnd, y1, xEnd, y_lastLine);
				}
				g2.drawLine(leftOffSet, y_lastLine, x_lastLine, y_lastLine);//添加Footer下面的画线
			}
			
			//tableFooter
			Map<String, String> footerMap = property.getTableFooterMap();
			Set<Entry<String, String>> setFooter = footerMap.entrySet();
			for(Entry<String, String> entry: setFooter) {
				String keyFooter = entry.getKey();
				String nameFooter = entry.getValue();
				String value = webMap.get(keyFooter);
				if(StringUtils.isNotEmpty(value)) {
					nameFooter+=value;
				}
				// Table-footer texts stack below the footer row: order 1 puts the text one row
				// height under it, order 2 two rows, read from orderFooterMap under the same key.
				Util.drawString(property.getFontHashMap(), g2, keyFooter, nameFooter, colMap.get(keyFooter), y_lastLine+height*orderFooterMap.get(keyFooter));
			}

			// The quick mark is drawn only with the default page-number style; its x is 692 plus
			// four times the 8-point size, i.e. 724.
			if(StringUtils.isEmpty(property.getPageNoStyle())) {
				//添加二维码
				Font font_qm = new Font("宋体",Font.PLAIN,8);
				g2.setFont(font_qm);
				int y_quickmark = y_lastLine ;//页尾标志
				int x_quickmark = 692+font_qm.getSize()*4;
				Util.drawQuickMark(g2, x_quickmark, y_quickmark,692);
			}
			 
			
		}
	
	}

}
