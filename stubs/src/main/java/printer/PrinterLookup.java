package printer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * 打印机的替身（stand-in for a printer），只供运行和测试使用。
 * 提供一台名为系统属性printer.name（默认zebar）的打印机，
 * 每页画在一张白纸上，按打印顺序存为系统属性printer.out（默认printed）文件夹中的PNG。
 */
public class PrinterLookup extends PrintServiceLookup {

	private final PrintService service = new Service();

	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		if (flavor == null || service.isDocFlavorSupported(flavor)) {
			return new PrintService[] {service};
		}
		return new PrintService[0];
	}

	public PrintService[] getPrintServices() {
		return new PrintService[] {service};
	}

	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	public PrintService getDefaultPrintService() {
		return null;
	}

	static class Service implements PrintService {

		private static final DocFlavor[] FLAVORS = {DocFlavor.BYTE_ARRAY.AUTOSENSE,
				DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};

		public String getName() {
			return System.getProperty("printer.name", "zebar");
		}

		public DocPrintJob createPrintJob() {
			return new Job(this);
		}

		public DocFlavor[] getSupportedDocFlavors() {
			return FLAVORS.clone();
		}

		public boolean isDocFlavorSupported(DocFlavor flavor) {
			return Arrays.asList(FLAVORS).contains(flavor);
		}

		public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		}

		public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		}

		public PrintServiceAttributeSet getAttributes() {
			return null;
		}

		public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
			return null;
		}

		public Class<?>[] getSupportedAttributeCategories() {
			return new Class<?>[0];
		}

		public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
			return false;
		}

		public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
			return null;
		}

		public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
			return null;
		}

		public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
			return false;
		}

		public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
			return null;
		}

		public ServiceUIFactory getServiceUIFactory() {
			return null;
		}
	}

	static class Job implements DocPrintJob {

		private final PrintService service;

		Job(PrintService service) {
			this.service = service;
		}

		public PrintService getPrintService() {
			return service;
		}

		public PrintJobAttributeSet getAttributes() {
			return null;
		}

		/**
		 * Job listeners are ignored, so no job events are ever delivered, unlike a real print job.
		 */
		public void addPrintJobListener(PrintJobListener listener) {
		}

		public void removePrintJobListener(PrintJobListener listener) {
		}

		public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
		}

		public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
		}

		// PrinterJob交给不认识的打印服务的Doc，其打印数据就是Book
		public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
			// The attributes argument is ignored, and only Pageable print data prints; any other
			// data ends in a PrintException. Page names come from the folder's current file count,
			// so with three files already present the next page is page-004.png.
			try {
				Pageable book = (Pageable) doc.getPrintData();
				File dir = new File(System.getProperty("printer.out", "printed"));
				dir.mkdirs();
				for (int i = 0; i < book.getNumberOfPages(); i++) {
					PageFormat pf = book.getPageFormat(i);
					Paper paper = pf.getPaper();
					BufferedImage sheet = new BufferedImage((int) paper.getWidth(), (int) paper.getHeight(), BufferedImage.TYPE_INT_RGB);
					Graphics2D g2 = sheet.createGraphics();
					g2.setColor(Color.WHITE);
					g2.fillRect(0, 0, sheet.getWidth(), sheet.getHeight());
					g2.transform(new AffineTransform(pf.getMatrix()));
					book.getPrintable(i).print(g2, pf, i);
					ImageIO.write(sheet, "png", new File(dir, String.format("page-%03d.png", dir.list().length + 1)));
				}
			} catch (Exception e) {
				throw new PrintException(e);
			}
		}
	}
}
