/*
 * Turns a JSON label description into drawn pages and prints them with the Java printing API.
 * dealPrint decodes the JSON into a Surface, builds a Page list plus a Book holding one PrintUtil
 * entry per page, saves the list to a fixed file with pageLocal and then runs printerJob. The job
 * calls print on each entry, which reads the list back through localPage, so the file is the only
 * state the entries share and must be written before the job starts.
 */
package com.dorvinor.zebar.print;

import com.dorvinor.zebar.dealpage.Page;
import com.dorvinor.zebar.dealpage.PageFirst;
import com.dorvinor.zebar.dealpage.PageSecond;
import com.dorvinor.zebar.domain.Surface;
import com.dorvinor.zebar.utils.PageFormatSub;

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
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import net.sf.json.JSONObject;

public class PrintUtil extends Applet implements Printable,Serializable {

	Page page; 
	public void setPage(Page page){
		this.page = page;
		
	}
	
	  /**
	   * Draws the page whose list index equals the Book index; past the end it returns
	   * NO_SUCH_PAGE. The file is reread on every call.
	   */
	  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		
		   	List<Page> pages = localPage();
		   	if(pageIndex < pages.size()){
		   		pages.get(pageIndex).drawPage(graphics);
		   		return Printable.PAGE_EXISTS;
				
			}else{
			   	return Printable.NO_SUCH_PAGE;
			}
	  }
	  
 
	public void dealPrint(String surfaceStr) {
		
		JSONObject jsonObject = JSONObject.fromObject(surfaceStr);
		Surface surface = (Surface)JSONObject.toBean(jsonObject,Surface.class);
		Book book = new Book();
		PageFormatSub pf = new PageFormatSub();	      
		
		pf.setOrientation(PageFormatSub.REVERSE_PORTRAIT);
		
		Paper p = new Paper();
		
		
		// Sizes are in points of 1/72 inch, so 283 by 397 is about 100 by 140 mm, with no margin.
		p.setSize(283,397);// 纸张
		
		p.setImageableArea(0D, 0D,283,397);// 边框
		
		pf.setPaper(p); 

		List<Page> pageList = new ArrayList<Page>();
		if("N".equals(surface.getFlag())){
			// For package i, page 1 uses PageFirst on the original Surface and later pages use
			// PageSecond on a clone with pageNo i. Each page adds one Book entry so the indexes
			// line up; a packageTotalNum of "3" gives pageNo 1, 2 and 3.
			for(int i=1;i<= Integer.parseInt(surface.getPackageTotalNum());i++){
					
				   if(i==1){
					   surface.setPageNo(i+"");
					   pageList.add(new PageFirst(null,surface));
					   book.append(new PrintUtil(), pf);
				   }else{
					   
						try {
							
							   // The clone keeps the first page's Surface from being changed by
							   // setPageNo.
							   Surface surfaceCopy = (Surface)surface.clone();
							   
							   surfaceCopy.setPageNo(i+"");
							   pageList.add(new PageSecond(null,surfaceCopy));
							   book.append(new PrintUtil(), pf);
						} catch (CloneNotSupportedException e) {
							e.printStackTrace();
						}
					   
					   
				   }
					
			  
			}
			
			
		}else{
			
			// Without flag "N" one page is printed, its layout chosen by the incoming pageNo.
			if("1".equals(surface.getPageNo())){
				 pageList.add(new PageFirst(null,surface));
			}else{
				 pageList.add(new PageSecond(null,surface));
			}
			
			book.append(new PrintUtil(), pf);
			
		}
		
		
		pageLocal(pageList);

		printerJob(book,pf,surface);
	}

    
    
	private void printerJob(Book book,PageFormat pf,Surface surface){
		PrinterJob job = PrinterJob.getPrinterJob();

		job.setPageable(book);
		
		try {
			DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE; 
			PrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet();
            PrintService[] printService = PrintServiceLookup.lookupPrintServices(flavor, attrs);
            // Selects the service whose name equals printerName; with no match the job keeps its
            // default service.
            for (int i = 0; i < printService.length; i++){
                PrintService print = printService[i];
                if(surface.getPrinterName().equals(print.getName())){
                	job.setPrintService(print);
                }
                
            }
			job.print();
		} catch (PrinterException e) {
	
			throw new IllegalStateException(e);
		}
	}
	
	
	/**
	 * Sample run: a three-package label with flag "N" sent to the service named "zebar".
	 */
	public static void main(String[] args) {
		JSONObject object = new JSONObject();
		object.put("codeType","正常销售单");
		object.put("deliverDate","2015-10-20");
		object.put("remark"," ");
		object.put("sendDate","双休日，节假日均可送货");
		object.put("weight","3KG");
		object.put("receiverCash","1220元");
		object.put("dispatcher","样例快运");
		object.put("dispatcherAlias","E6");
		object.put("shortAddress","湖北省 武汉市 测试地址");
		object.put("address","名字右边竖直线在用户确认后打印也可以直接打印湖北省武汉市汉口区");
		object.put("customerName","王某某");
		object.put("purchaseCode","TEST00001");
		object.put("netCode","WH0000001");
		object.put("dipatcherCode","WSXZC151018000001");
		object.put("packageTotalNum","3");
		object.put("printerName","zebar");
		object.put("pageNo","4");
		object.put("phoneNum","400-000-0000");
		object.put("telephoneNum","01234567891");
		object.put("flag","N");
		
		String json = object.toString();
		PrintUtil pu = new PrintUtil();
		pu.dealPrint(json);
		 
	}

	    
	/**
	 * Overwrites c:/printer/catDemo.out with the serialized list, creating the folder if needed;
	 * I/O failures become IllegalStateException.
	 */
	public void pageLocal(List<Page> page){
		 try {
			 
			 
			    File file  = new File("c:/printer");
			    if(!file.isDirectory()){
			    	file.mkdirs();
			    }
			 
			    try (FileOutputStream fos = new FileOutputStream("c:/printer/catDemo.out")) {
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
	public List<Page> localPage(){
		List<Page> pageT = null;
		 try (FileInputStream fis = new FileInputStream("c:/printer/catDemo.out")) {
			// Each class named in the stream is checked with isPageClass before loading; any other
			// class raises InvalidClassException.
			ObjectInputStream ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!isPageClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "unexpected class in page file");
					}
					return super.resolveClass(desc);
				}
			};
			
			pageT =  (List<Page>)ois.readObject();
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

	/**
	 * A name whose leading '[' characters are not followed by 'L' is an array with no class
	 * element, and it passes. Otherwise the element name, stripped of the brackets, the 'L' and
	 * the ';', must start with com.dorvinor.zebar. or java.; "[Ljava.util.ArrayList;" gives i = 1
	 * and element java.util.ArrayList.
	 */
	private static boolean isPageClass(String name) {
		int i = 0;
		while (i < name.length() && name.charAt(i) == '[') {
			i++;
		}
		if (i > 0 && (i >= name.length() || name.charAt(i) != 'L')) {
			return true;
		}
		String element = i > 0 ? name.substring(i + 1, name.length() - 1) : name;
		return element.startsWith("com.dorvinor.zebar.") || element.startsWith("java.");
	}

}
