/*
 * Tests picking-list printing through ProductorderUtil: header JSON and a JSON array of detail
 * rows go to dealPrint, or main runs its built-in example; localPage reads back the saved pages
 * and the files in printer.out are counted. The first page is a ProductorderPageFirst and later
 * ones ProductorderPageOther, each carrying its page number, the page total and a last-page flag.
 */
package com.dorvinor.zebar.dealpage.productorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvinor.zebar.print.productorder.ProductorderUtil;
import com.dorvinor.zebar.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProductorderPrintTest {

	@Rule
	public TemporaryFolder printed = new TemporaryFolder();

	@Before
	public void setUp() {
		System.setProperty("printer.out", printed.getRoot().getPath());
	}

	@Test
	public void mainExampleFlowsOverTwoPages() {
		// main prints its own sample order, which needs two pages.
		ProductorderUtil.main(new String[0]);
		List<ProductorderPage> pages = new ProductorderUtil().localPage();
		assertEquals(2, pages.size());
		assertTrue(pages.get(0) instanceof ProductorderPageFirst);
		assertTrue(pages.get(1) instanceof ProductorderPageOther);
		for (int i = 0; i < 2; i++) {
			assertEquals(i + 1, pages.get(i).property.getPageNo());
			assertEquals(2, pages.get(i).property.getTotalPageSize());
			// Only page 2 of 2 carries the last-page flag.
			assertEquals(i == 1, pages.get(i).property.getFlagForLastPage());
		}
		assertEquals(2, printed.getRoot().list().length);
	}

	@Test
	public void shortOrderFitsOnePageOnEveryTemplate() {
		//每个模板取一个网点
		Map<String, String> sites = new HashMap<String, String>();
		// Inverts siteMap so each template keeps one site; sites sharing a template overwrite each
		// other, so sites.size() is the number of templates.
		for (Map.Entry<String, String> site : Util.siteMap.entrySet()) {
			sites.put(site.getValue(), site.getKey());
		}
		for (String warehouseno : sites.values()) {
			JSONObject json = new JSONObject();
			json.put("warehouseno", warehouseno);
			json.put("sheetid", "ERP201510200002");
			// A single detail row must fit on the first page of every template.
			new ProductorderUtil().dealPrint(json.toString(), "[{\"velocityCount\":\"1\",\"barcode\":\"400**barcode\",\"skuname\":\"好沃德低脂牛奶\","
					+ "\"qty\":\"480\",\"price\":\"6.4\",\"salevalue\":\"3072.00\"}]");
			List<ProductorderPage> pages = new ProductorderUtil().localPage();
			assertEquals(warehouseno, 1, pages.size());
			assertTrue(pages.get(0).property.getFlagForLastPage());
		}
		// One file per template, since each order prints exactly one page.
		assertEquals(sites.size(), printed.getRoot().list().length);
	}

}
