/*
 * Tests label printing through PrintUtil: a JSON label goes to dealPrint, the pages it saved are
 * read back with localPage, and the files written to a temporary printer.out folder are counted.
 * Flag N prints one page per package, numbered from 1, the first as PageFirst and the rest as
 * PageSecond; flag Y prints only the page named by pageNo.
 */
package com.dorvinor.zebar.dealpage;

import static org.junit.Assert.assertEquals;

import com.dorvinor.zebar.print.PrintUtil;

import java.util.List;

import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LabelPrintTest {

	@Rule
	public TemporaryFolder printed = new TemporaryFolder();

	@Before
	public void setUp() {
		// Points printer.out at this test's own temporary folder, so each test counts only the
		// files it produced.
		System.setProperty("printer.out", printed.getRoot().getPath());
	}

	/**
	 * Builds the label JSON with fixed sample values; packageTotalNum 3 sets how many labels flag
	 * N yields.
	 */
	private String label(String flag, String pageNo) {
		JSONObject object = new JSONObject();
		object.put("deliverDate", "2015-10-20");
		object.put("sendDate", "双休日，节假日均可送货");
		object.put("receiverCash", "1220元");
		object.put("dispatcher", "样例快运");
		object.put("dispatcherAlias", "E6");
		object.put("shortAddress", "湖北省 武汉市");
		object.put("address", "湖北省武汉市汉口区");
		object.put("purchaseCode", "TEST00001");
		object.put("netCode", "WH0000001");
		object.put("dipatcherCode", "WSXZC151018000001");
		object.put("packageTotalNum", "3");
		object.put("printerName", "zebar");
		object.put("pageNo", pageNo);
		object.put("flag", flag);
		return object.toString();
	}

	@Test
	public void everyPackageGetsItsLabel() {
		new PrintUtil().dealPrint(label("N", "4"));
		List<Page> pages = new PrintUtil().localPage();
		assertEquals(3, pages.size());
		for (int i = 0; i < 3; i++) {
			// Page numbers come out as 1, 2 and 3 although pageNo was 4, so flag N ignores pageNo.
			assertEquals(i == 0 ? PageFirst.class : PageSecond.class, pages.get(i).getClass());
			assertEquals(String.valueOf(i + 1), pages.get(i).surface.getPageNo());
		}
		// One output file per printed page.
		assertEquals(3, printed.getRoot().list().length);
	}

	@Test
	public void otherFlagPrintsOnlyItsOwnPage() {
		new PrintUtil().dealPrint(label("Y", "1"));
		assertEquals(PageFirst.class, new PrintUtil().localPage().get(0).getClass());
		// localPage then holds only this job's page, while the folder keeps the files of both
		// jobs.
		new PrintUtil().dealPrint(label("Y", "2"));
		List<Page> pages = new PrintUtil().localPage();
		assertEquals(1, pages.size());
		assertEquals(PageSecond.class, pages.get(0).getClass());
		assertEquals(2, printed.getRoot().list().length);
	}

}
