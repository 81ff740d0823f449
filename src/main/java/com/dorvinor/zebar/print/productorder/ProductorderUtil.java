/*
 * Turns JSON header and detail data into a multi-page printout through the Java print API.
 * dealPrint parses the header JSON into a map, loads the layout Property from an XML file chosen
 * by warehouse and worksheet type, and pivots the detail rows into one list per column. From the
 * row count it computes the number of pages and builds one page object per page. It serializes the
 * page list to a local file and only then starts the print job. The printing system calls print on
 * fresh instances of this class, and each call reads the page list back from that file, so
 * dealPrint must write the file before the job runs.
 */
package com.dorvinor.zebar.print.productorder;

import com.dorvinor.zebar.dealpage.productorder.ProductorderPage;
import com.dorvinor.zebar.dealpage.productorder.ProductorderPageFirst;
import com.dorvinor.zebar.dealpage.productorder.ProductorderPageOther;
import com.dorvinor.zebar.domain.Property;
import com.dorvinor.zebar.utils.PageFormatSub;
import com.dorvinor.zebar.utils.ParserXML;
import com.dorvinor.zebar.utils.Util;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * 拣货单打印的工具类
 */
public class ProductorderUtil extends Applet implements Printable, Serializable{
	/**
	 * Only set by dealPrint; the fresh instances appended to the Book never have it set, and print
	 * does not use it.
	 */
	Property property;
	
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Reads the whole page list from disk on every call, because the instances the printing
		// system calls hold no pages of their own. A missing or unreadable file ends the job with
		// an IllegalStateException.
		List<ProductorderPage> pages = localPage(); //页面实体类的集合
		if(pageIndex < pages.size()){

			// 这里只绘制某一页
			pages.get(pageIndex).drawPage(graphics);
			// Any pageIndex below the stored page count draws that page; the first index past the
			// end tells the printing system that no more pages exist.
			return PAGE_EXISTS; //可以打印
		} else {
			return NO_SUCH_PAGE; //打印完成
		}
		
	}
	
	/**
	 * @param json 表头数据
	 * @param jsonDetail 表细节数据
	 */
	public void dealPrint(String json, String jsonDetail){

		// Every header value must be a JSON string, otherwise the cast when copying it into webMap
		// fails.
		JSONObject jsonObject = JSONObject.fromObject(json);
		Iterator it = jsonObject.keys();
		HashMap<String,String> webMap = new HashMap<String,String>();
		while(it.hasNext()){
			String key = (String) it.next();
			webMap.put(key, (String) jsonObject.get(key));
		}
		ParserXML parser = new ParserXML();
		String siteName = webMap.get(Util.WAREHOUSENO);

		/**
		 * 	解析xml配置文件
		 */
		String fileName = Util.siteMap.get(siteName);
		// The worksheet type, when present and non-empty, is appended to the site file name, so
		// each type can have its own layout file for the same warehouse.
		String type = webMap.get(Util.WORKSHEETTYPE);
		if(StringUtils.isNotEmpty(type)){
			fileName += type;
		}
		property= parser.parser(fileName);
		property.setWebMap(webMap); //表头内容相关数据
		JSONArray data = JSONArray.fromObject(jsonDetail);  //表细节内容相关数据
		Iterator iteratorDetail = data.iterator();

		// A LinkedHashMap keeps the column lists in the order they first appear, with the two
		// marker columns first. Each list holds one entry per detail row, in row order.
		HashMap<String,List> detailMap = new LinkedHashMap<String,List>(); //存储的属性按行对应的List

		List<Boolean> flag = new ArrayList<Boolean>();
		detailMap.put(Property.flagForLine, flag);

		List serialno = new ArrayList();
		detailMap.put(Property.serialno, serialno);
		List detailValueList = null;
		while(iteratorDetail.hasNext()){ //细节数据行循环
			JSONObject jsonObjectDetail = (JSONObject)iteratorDetail.next();
			Iterator itDetail = jsonObjectDetail.keys();
			Boolean flagOriginalData = true;
			while(itDetail.hasNext()){   //细节数据属性循环
				// Runs once per row, and only for rows that have at least one key, so the marker
				// lists grow by one for each non-empty row. The serial number is stored as 0 here
				// and filled in at print time.
				if(flagOriginalData){
					detailMap.get(Property.flagForLine).add(true);  //设置是否需要重新加入行序号
					detailMap.get(Property.serialno).add(0);  //打印时循环设置
					flagOriginalData = false;
				}
				String key = (String) itDetail.next();

				// Column lists are matched by position, so the lists stay aligned only if every
				// row carries the same keys; a row without some key makes that column shorter.
				detailValueList = detailMap.get(key);
				if(detailValueList==null){
					detailValueList = new LinkedList();
					detailMap.put(key, detailValueList);
				}

				String value = (String) jsonObjectDetail.get(key);
				detailValueList.add(value);
			}

		}
		
		// 对某些列可能需要进行行的变化
		Util.processChangeRow(property, detailMap);
		
		// 算出总页数
		int detailNum = detailValueList.size();    //详情数据总行数
		int fir_page = property.getFirPageDetailSize(); //首页的明细行数
		int sec_page = property.getOthPageDetailSize(); //后续页面的明细行数
		
		int pageNum=1; //总页数

		// The row count comes from the list of the last column touched in the last row. Up to
		// fir_page rows fit on one page.
		if(detailNum<=fir_page){
			pageNum=1;  //该单子不足以跨多页，直接一页打印
		}else { //要跨多页
			// The first page takes fir_page rows, and the remaining rows fill pages of sec_page
			// rows, rounded up. Example: with 13 rows, 10 on the first page and 5 on later pages,
			// (13-10-1)/5+2 = 2 pages; with 16 rows, (16-10-1)/5+2 = 3 pages, holding 10, 5 and 1
			// rows.
			pageNum = (detailNum-fir_page-1)/sec_page+2;
		}

		property.setTotalPageSize(pageNum);
		Book book = new Book();
		PageFormatSub pf = setPager();
		List<ProductorderPage> pages = new ArrayList<ProductorderPage>();
		
		for(int i=1;i<=pageNum;i++){ //for start
			// The first page uses the shared property itself, so its pageNo is 1 and
			// flagForLastPage becomes true only when there is a single page.
			if(i==1){ //首页
				property.setPageNo(i);
				if(i==pageNum){
					property.setFlagForLastPage(true);
				}
				pages.add(new ProductorderPageFirst(property, detailMap));
				// Each Book entry is a new, empty instance; its print method relies only on the
				// saved file, not on the pages built here.
				book.append(new ProductorderUtil(), pf);
			}else{
				try {
					// Later pages each get their own clone so pageNo and the last-page flag can
					// differ per page. All pages still share detailMap and the maps inside
					// property.
					Property propertyOth = (Property) property.clone();
				 	propertyOth.setPageNo(i); //设置当前页号
					if(i==pageNum){
						propertyOth.setFlagForLastPage(true);
					}
					pages.add(new ProductorderPageOther(propertyOth, detailMap));
					book.append(new ProductorderUtil(), pf);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}//对象克隆异常
			}
			
		} //for end
		
		// 保存页面
		pageLocal(pages);
		
		// 开始打印
		printerJob(book);
	}
	
	private PageFormatSub setPager(){
		PageFormatSub pf = new PageFormatSub();
		// Only the exact string "landscape" selects landscape; anything else, including null,
		// prints portrait.
		if("landscape".equals(property.getDirection())){
			pf.setOrientation(PageFormat.LANDSCAPE); //页面方向
		}else{
			pf.setOrientation(PageFormat.PORTRAIT);
		}

		// 纸张大小与打印区域均取整页
		Paper p =new Paper();
		// The paper and the printable area both use the full shared WIDTH and HEIGHT with no
		// margins. These dimensions are set by setPageSize, so that setter must have been called
		// before printing.
		p.setSize(Property.WIDTH, Property.HEIGHT);
		p.setImageableArea(0, 0, Property.WIDTH, Property.HEIGHT);
		
		pf.setPaper(p);
		return pf;
	}
	
	
	/*****
	 *
	 * 	按照Pageable 接口，用于多页面打印
	 *
	 */
	private void printerJob(Book book){
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPageable(book);
        try {
             //寻找系统中的打印服务
             DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
             PrintRequestAttributeSet  pras = new HashPrintRequestAttributeSet();
             PrintService[] printService = PrintServiceLookup.lookupPrintServices(flavor,pras);
             // The job uses the service whose name equals the configured printer name, and the
             // last match wins. If nothing matches, the job keeps its default printer.
             for (int i = 0; i < printService.length; i++) {
                 PrintService ps = printService[i];

                 if(property.getPrinterName().equals(ps.getName())){
                     job.setPrintService(ps);
                 }
             }
            
            // Prints without a dialog. The Book sends each page back to print with its index, and
            // a printer failure is rethrown as an unchecked exception.
            job.print(); //PrinterJob打印

        } catch (PrinterException e) {
			throw new IllegalStateException(e);
		} 
	}
	
	/*******
	 * @param args
	 * 用于测试用的
	 */
	public static void main(String[] args) {
		
		// Builds sample header values and 13 detail rows, the last with a long product name, then
		// runs the full flow. It needs a matching layout file and printer to finish.
		JSONObject object = new JSONObject();
		object.put("warehouseno", "productorderW01");
		object.put("transname", "顺丰快递");
		object.put("serialno", "10010");
		object.put("worksheetId", "49");
		object.put("sendsheetid", "WSXBH151020000070");
		object.put("sheetid", "ERP201510200002");
		object.put("ordertime","2015-10-20 11:24:59");
		object.put("purchaseno", "P1510200002");
		object.put("address", "北京市东城区建国门内大街北京市东城区建国门内大街北京市东城区建国门内大街");
		object.put("linkman", "张三");
		object.put("invoicehead", "北京市东城,示例贸易有限公司");
		object.put("invoicemoney", "5000");
		object.put("invoicecontent", "北京市东城区建国门内大街北京市东城区建国门内大街;食品好沃德低脂牛奶");
		object.put("taxflag", "不要发票");
		object.put("remark", "客户退回");
		object.put("money", "345.78");
		object.put("invoicemoney", "5000");
		object.put("unpaymoney", "5000.57");
		object.put("plannum", "960.0");
		
		String str = "";
		for(int i=0;i<13;i++){
			String tempstr = "";
			if(i == 12){
				tempstr = "{\"velocityCount\":\""+i+"\",\"barcode\":\"400**barcode\",\"skuname\":\"velocityCount北京市东城区建国门内大街 34 (ml),"
						+ "北京市，东城区建国门内大街好沃德低脂牛奶\",\"qty\":\"480\",\"price\":\"6.4\",\"salevalue\":\"3072.00\"},";
			}else{
				tempstr = "{\"velocityCount\":\""+i+"\",\"barcode\":\"400**barcode\",\"skuname\":\"好沃德低脂牛奶\",\"qty\":\"480"+i+"\",\"price\":\"6.4\",\"salevalue\":\"3072.00\"},";
			}
			str = str+tempstr;
		}
		// 表格详细
		String jsonDetail = "["+str+"]";
		String json = object.toString();
		ProductorderUtil pu = new ProductorderUtil();
		pu.dealPrint(json, jsonDetail);

	}
	
	/**
	 * 将页面序列化保存到本地文件
	 */
	public void pageLocal(List<ProductorderPage> page){
		try {
			//判断文件存放路径是否存在
			File file = new File("c:/printer");
			if(!file.isDirectory()){
				file.mkdirs(); //创建文件夹
			}
			try (FileOutputStream fos = new FileOutputStream("c:/printer/productorder.out")) {
				// Every page object, with its Property and detail map, must be serializable, or
				// writing fails with an IOException that is rethrown as IllegalStateException.
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(page);
				oos.close();
			}
		} catch (FileNotFoundException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} 

		
	}
	/*****
	 * @return
	 * 从本地文件读取保存的页面
	 *
	 */
	public List<ProductorderPage> localPage(){
		// The cast is unchecked: the file is assumed to hold the list written by pageLocal. Any
		// read failure is rethrown as IllegalStateException, so null is never returned.
		List<ProductorderPage> pageT = null;
		try (FileInputStream fis = new FileInputStream("c:/printer/productorder.out")) {
			ObjectInputStream ois = new ObjectInputStream(fis);
			pageT = (List<ProductorderPage>)ois.readObject();
			ois.close();
		} catch (FileNotFoundException e) {
			throw new IllegalStateException(e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} 
		
		return pageT;
	}
	
}
