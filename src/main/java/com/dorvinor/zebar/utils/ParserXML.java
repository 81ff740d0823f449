/*
 * Reads an XML layout template from the classpath with the JDK DOM parser and copies its settings
 * into one Property object, which parser returns. parser calls the private readers in a fixed
 * order. They share the instance's property object and the rowsMap and colsMap maps, which collect
 * y and x positions keyed by element id. getAttributes runs first because it sets the direction
 * and default font and hands the maps to the property, and getTitle then reads and writes them.
 * The fields live on the instance, so calling parser again on the same object keeps writing into
 * the same maps and Property.
 */
package com.dorvinor.zebar.utils;

import com.dorvinor.zebar.domain.Footer;
import com.dorvinor.zebar.domain.Header;
import com.dorvinor.zebar.domain.Property;

import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ParserXML {
	
	 /**
	  * Result object that every reader below fills and parser returns; it is created once per
	  * ParserXML instance.
	  */
	 Property property = new Property();	
	 /**
	  * Id-to-y positions collected from row and barCode elements; getAttributes gives this map to
	  * the property.
	  */
	 HashMap<String, Integer> rowsMap=new HashMap<String, Integer>();
	 /**
	  * Id-to-x positions collected from column, barCode and footer elements; the property receives
	  * this map in getAttributes only when the property element holds column children.
	  */
	 HashMap<String, Integer> colsMap=new HashMap<String, Integer>();
	 
	/**
	 * @param filename 模板文件名（不含.xml后缀）
	 */
	public Property parser(String filename){
		//创建一个DocumentBuilderFactory对象
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        //禁止解析外部实体
        try {
			// Turning both entity features off keeps the parser from loading external general or
			// parameter entities; if the parser rejects a feature, the stack trace is only printed
			// and parsing goes on.
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
        //创建一个DocumentBuilder对象
        DocumentBuilder documentBuilder = null;
        try {
			documentBuilder = builderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
        //通过DocumentBuilder对象的parse方法加载类路径下的模板文件
        //返回Document对象
        InputStream is = ParserXML.class.getResourceAsStream("/"+filename+".xml");
        Document document = null;
		// The template is read from the classpath root, so filename "productorderW01" loads
		// /productorderW01.xml; malformed XML or a read error is rethrown as
		// IllegalArgumentException carrying the filename, and a missing resource gives a null
		// stream, which DocumentBuilder.parse also rejects with IllegalArgumentException.
		try {
			document = documentBuilder.parse(is);
		} catch (SAXException e) {
			throw new IllegalArgumentException(filename, e);
		} catch (IOException e) {
			throw new IllegalArgumentException(filename, e);
		}
      //获取文档的根元素
        Element rootElement = document.getDocumentElement();
        //构建Property对象返回
       
        getAttributes(rootElement);
        // getAttributes must already have run, because getTitle centres the title using the
        // direction, the default font and the row and column maps it set up; getTitle also stores
        // the title name itself, so the next call writes the same value again.
        String titleName = getTitle(rootElement);
        property.setTitleName(titleName);
        String[] barCodes=getBarCode(rootElement);
        property.setBarCodes(barCodes);
        List<Header> headers = getHeader(rootElement);
        property.setHeaderList(headers);
        // The remaining readers return nothing and write straight into property.
        getTable(rootElement);
        getFooter(rootElement);
        getPickFooter(rootElement);
        getPageNoStyle(rootElement);
		return property;
	}


	/**
	 * Builds one Footer per pickFooter element, holding its id, name and x1-to-x2 span, and
	 * replaces the property's footer list with them, which is empty when there are none; a missing
	 * or non-numeric x1 or x2 makes parseInt throw NumberFormatException.
	 */
	private void getPickFooter(Element rootElement) {
		//找到pickFooter节点
        NodeList beanNodes = rootElement.getElementsByTagName("pickFooter");
		List<Footer> footers=new ArrayList<Footer>();
		for (int i = 0; i < beanNodes.getLength(); i++) {
			Element element = (Element) beanNodes.item(i);
			if(element !=null){
				Footer footer=new Footer();
				footers.add(footer);
				String id=element.getAttribute("id");
				String x1=element.getAttribute("x1");
				String x2=element.getAttribute("x2");
				footer.setId(id);
				footer.setxStart(Integer.parseInt(x1));
				footer.setxEnd(Integer.parseInt(x2));
				String name=element.getAttribute("name");
				footer.setName(name);
			}
		}
		property.setFooters(footers);
	}

	/**
	 * Only the first pageNoStyle element counts and its untrimmed text becomes the page-number
	 * style; without one, the property keeps whatever value it had.
	 */
	private void getPageNoStyle(Element rootElement) {
		//找到pageNoStyle节点
        NodeList beanNodes = rootElement.getElementsByTagName("pageNoStyle");
        Element element = (Element) beanNodes.item(0);
        if(element !=null){
        	String style=element.getTextContent();
        	property.setPageNoStyle(style);
        }
	}

	/**
	 * Tag matching is exact, so pickFooter elements are not read here; each footer stores its x in
	 * colsMap, its name and numeric order in the property's footer maps, and its nested font if
	 * there is one, and a later footer with the same id overwrites an earlier one.
	 */
	private void getFooter(Element rootElement) {
		//找到footer节点
        NodeList beanNodes = rootElement.getElementsByTagName("footer");
        for (int i = 0; i < beanNodes.getLength(); i++) {
        	Element element = (Element) beanNodes.item(i);
        	if(element !=null){
        		String id=element.getAttribute("id");
        		String name=element.getAttribute("name");
        		String order=element.getAttribute("order");
        		String x=element.getAttribute("x");
        		colsMap.put(id, Integer.parseInt(x));
        		property.getTableFooterMap().put(id, name);
        		property.getOrderFooterMap().put(id, Integer.parseInt(order));
        		Font font = getFont(element);
        		if (font !=null) {
        			property.getFontHashMap().put(id, font);
        		}
        	}
        }
	}

	/**
	 * Reads the first table element and its first nested property element, and both must be
	 * present; alignment, row height, left offset, last-line x and table font go to the property,
	 * while the two top offsets are stored unparsed as strings.
	 */
	private void getTable(Element rootElement) {
		//找到table节点
        NodeList beanNodes = rootElement.getElementsByTagName("table");
        Element eTable = (Element) beanNodes.item(0);
        String align=eTable.getAttribute("align");
        // Any align value other than exactly "center", including a missing attribute, clears the
        // centring flag.
        if ("center".equals(align)) {
        	property.setFlagCenter(true);
		}else {
			property.setFlagCenter(false);
		}
		beanNodes = eTable.getElementsByTagName("property");
		Element eProperty = (Element)beanNodes.item(0);
        String rowHeight= eProperty.getAttribute("rowHeight");
        String leftOffSet= eProperty.getAttribute("leftOffSet");
        String topOffSet= eProperty.getAttribute("topOffSet");
        String secTopOffSet= eProperty.getAttribute("secTopOffSet");
        String lastLine= eProperty.getAttribute("lastLine");
        Font tableFont = getFont(eProperty);
        property.setTableFont(tableFont);
        property.setX_lastLine(Integer.parseInt(lastLine));
        property.setRowHeight(Integer.parseInt(rowHeight));
        property.setLeftOffSet(Integer.parseInt(leftOffSet));
        property.setTopOffSet(topOffSet);
        property.setSecTopOffSet(secTopOffSet);
        // getElementsByTagName searches all descendants, so column elements at any depth inside
        // the table are read.
        NodeList colList=eTable.getElementsByTagName("column");
        for (int i = 0; i < colList.getLength(); i++) {
        	Element col = (Element) colList.item(i);
        	String id = col.getAttribute("id");
        	String name = col.getAttribute("name");
        	String leftLineX= col.getAttribute("leftLineX");
        	String changeRow= col.getAttribute("changeRow");
        	// A non-empty changeRow attribute records leftLineX as the wrap start for this column,
        	// which Util.processChangeRow reads back as x_left.
        	if (StringUtils.isNotEmpty(changeRow)) {
        		property.getChangeRowMap().put(id, leftLineX);
			}
        	// The column's x is its text content, so a column with id "qty" and text 120 puts qty
        	// -> 120 in colsMap.
        	String x = col.getTextContent();
        	property.getTableHeaderMap().put(id, name);
        	colsMap.put(id, Integer.parseInt(x));
		}
	}

	/**
	 * Returns the barCode ids in document order, or an empty array when there are none, and
	 * records each one's x and y so the code is positioned like any other field.
	 */
	private String[] getBarCode(Element rootElement) {
		//找到barCode节点
		        NodeList beanNodes = rootElement.getElementsByTagName("barCode");
		        String[] barCode=new String[beanNodes.getLength()];
		        for (int i = 0; i < beanNodes.getLength(); i++) {
		        	Element eBarCode = (Element) beanNodes.item(i);
		        	String id = eBarCode.getAttribute("id");
		        	String x= eBarCode.getAttribute("x");
		        	String y= eBarCode.getAttribute("y");
		        	barCode[i]=id;
		        	colsMap.put(id, Integer.parseInt(x));
		        	rowsMap.put(id, Integer.parseInt(y));
				}
		        return barCode;
	}

	/**
	 * Uses the first property element in document order, and sets nothing when there is none,
	 * including the row and column maps; inside it, firstPageDetailSize, othersPageDetailSize and
	 * layout must be present, while printerName and font are optional.
	 */
	private void getAttributes(Element rootElement) {
		//找到property节点
        NodeList beanNodes = rootElement.getElementsByTagName("property");
        Element element = (Element) beanNodes.item(0);
        if (element !=null) {
        	beanNodes = element.getElementsByTagName("firstPageDetailSize");
        	Element eFirPage = (Element) beanNodes.item(0);
        	// Sizes are trimmed before parsing, so whitespace around the number is accepted.
        	String firSize = eFirPage.getTextContent().trim();
        	property.setFirPageDetailSize(Integer.parseInt(firSize));
        	
        	beanNodes = element.getElementsByTagName("othersPageDetailSize");
        	Element eothPage = (Element) beanNodes.item(0);
        	String othSize = eothPage.getTextContent().trim();
			property.setOthPageDetailSize(Integer.parseInt(othSize));
			
			beanNodes = element.getElementsByTagName("layout");
        	Element eLayout = (Element) beanNodes.item(0);
        	String direction = eLayout.getAttribute("direction");
			property.setDirection(direction);
			String pageSize = eLayout.getAttribute("pageSize");
			property.setPageSize(pageSize);
			
			property.setFont(getFont(element));
			
			beanNodes = element.getElementsByTagName("printerName");
        	Element ePrinterName = (Element) beanNodes.item(0);
        	if (ePrinterName !=null) {
        		String printerName = ePrinterName.getTextContent();
        		property.setPrinterName(printerName);
			}
        	
        	// Row elements are searched from the root, not only inside property, so every row in
        	// the template contributes its y.
        	beanNodes = rootElement.getElementsByTagName("row");
            for (int i = 0; i < beanNodes.getLength(); i++) {
            	Element eRow = (Element) beanNodes.item(i);
            	String y= eRow.getAttribute("y");
            	String id = eRow.getAttribute("id");
            	rowsMap.put(id, Integer.parseInt(y));
			}
        	property.setRowHashMap(rowsMap);
        	beanNodes = element.getElementsByTagName("column");
        	// colsMap reaches the property only from this branch, so later colsMap entries are
        	// visible through the property only when this ran.
        	if (beanNodes !=null && beanNodes.getLength() > 0) {
        		for (int i = 0; i < beanNodes.getLength(); i++) {
                	Element eColumn = (Element) beanNodes.item(i);
                	String x= eColumn.getAttribute("x");
                	String id = eColumn.getAttribute("id");
                	colsMap.put(id, Integer.parseInt(x));
    			}
        		property.setColumnHashMap(colsMap);
			}
		}
	}

	/**
	 * Reads the first title element's name, id, y, optional font and offset, stores its row and
	 * column positions, and returns the name. The x value centres the title by treating each
	 * character as one font size wide: with a page width of 600 and a size-20 font, a 4-character
	 * title gives (600 - 80) / 2 = 260, and the offset attribute is then added.
	 */
	private String getTitle(Element rootElement) {
		//找到title节点
        NodeList beanNodes = rootElement.getElementsByTagName("title");
        if (beanNodes !=null) {
        	Element eTitle = (Element) beanNodes.item(0);
        	String titleName = eTitle.getAttribute("name");
        	String titleId = eTitle.getAttribute("id");
        	property.setTitleName(titleName);
        	property.setTitleId(titleId);
        	Font font = getFont(eTitle);
        	if (font != null) {
				property.getFontHashMap().put(titleId, font);
			}else {
				font = property.getFont(); //无字体时标题用默认字体
			}
        	String y = eTitle.getAttribute("y");
        	property.getRowHashMap().put(titleId, Integer.parseInt(y));
        	int width = 0;
        	// Landscape pages use the HEIGHT constant as their horizontal extent.
        	if ("landscape".equals(property.getDirection())) {
				width = Property.HEIGHT;
			}else {
				width = Property.WIDTH;
			}
        	//标题按页面宽度居中
        	int x = (width - titleName.length() * font.getSize()) /2;
        	// The offset must be numeric, and 0 keeps the computed centre.
        	String offset = eTitle.getAttribute("offset");
        	property.getColumnHashMap().put(titleId, x + Integer.parseInt(offset));
        	return titleName;
		}
		return null;
	}

	/**
	 * Builds one Header per header element in document order and registers any nested font under
	 * the header's id. changeRow and cutRow both fill the x-end key, so when both are present
	 * cutRow's value is kept and both flags are set.
	 */
	private List<Header> getHeader(Element rootElement) {
		//找到header节点
        NodeList beanNodes = rootElement.getElementsByTagName("header");
        List<Header> headers = new ArrayList<Header>();
        for (int i = 0; i < beanNodes.getLength(); i++) {
        	Element eHeader = (Element) beanNodes.item(i);
        	String id = eHeader.getAttribute("id");
        	String refRow = eHeader.getAttribute("refRow");
        	String refCol = eHeader.getAttribute("refCol");
        	String name = eHeader.getAttribute("name");
        	String changeRow = eHeader.getAttribute("changeRow");
        	String cutRow = eHeader.getAttribute("cutRow");
        	Header header= new Header();
        	Font font = getFont(eHeader);
        	if (font != null) {
				property.getFontHashMap().put(id, font);
			}
        	if (StringUtils.isNotEmpty(changeRow)) {
        		header.setXendKey(changeRow);
        		header.setFlagForChangeRow(true);
			}
        	if (StringUtils.isNotEmpty(cutRow)) {
        		header.setXendKey(cutRow);
        		header.setFlagForCutRow(true);
			}
        	header.setId(id);
        	header.setRefCol(refCol);
        	header.setRefRow(refRow);
        	header.setName(name);
        	headers.add(header);
        	
		}
        return headers;
	}
	
	
	/**
	 * 获取字体
	 * @param element
	 * @return Font
	 */
	private Font getFont(Element element){
		// Takes the first font element anywhere below the given element, so a call on an ancestor
		// can pick up a font nested deeper; the style attribute is passed as the Font name, and
		// format is looked up in Property.formatMap to get the style constant.
		Font font = null;
		NodeList beanNodes = element.getElementsByTagName("font");
	    Element eFont = (Element) beanNodes.item(0);
	    if (eFont !=null) {
	    	String style = eFont.getAttribute("style");
			String size = eFont.getAttribute("size");
			String format = eFont.getAttribute("format");
			font = new Font(style,Property.formatMap.get(format),Integer.parseInt(size));
		}
	    return font;
	}


}
