/*
 * Parses the productorderW01 template with ParserXML and checks the Property it fills: page
 * capacities, printer, barcode fields, title position, header wrap and cut flags, column order,
 * wrap widths, column x positions and the footers.
 */
package com.dorvinor.zebar.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvinor.zebar.domain.Footer;
import com.dorvinor.zebar.domain.Header;
import com.dorvinor.zebar.domain.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class ParserXMLTest {

	@Test
	public void readsTemplateIntoProperty() {
		Property property = new ParserXML().parser("productorderW01");
		assertEquals(10, property.getFirPageDetailSize());
		assertEquals(15, property.getOthPageDetailSize());
		assertEquals("zebar", property.getPrinterName());
		assertArrayEquals(new String[] {"sheetid"}, property.getBarCodes());
		//标题按横向页面宽度居中
		assertEquals((842 - 4 * 18) / 2, (int) property.getColumnHashMap().get(property.getTitleId()));

		// Indexes headers by id so each can be checked without relying on list order.
		HashMap<String, Header> headers = new HashMap<String, Header>();
		for (Header header : property.getHeaderList()) {
			headers.put(header.getId(), header);
		}
		// address wraps and ends at the x of column col2, invoicecontent is cut instead, and
		// sheetid does neither.
		assertTrue(headers.get("address").getFlagForChangeRow());
		assertEquals("col2", headers.get("address").getXendKey());
		assertTrue(headers.get("invoicecontent").getFlagForCutRow());
		assertFalse(headers.get("sheetid").getFlagForChangeRow() || headers.get("sheetid").getFlagForCutRow());

		// Compared as a list, so the key order of the table header map is checked too.
		assertEquals(Arrays.asList("velocityCount", "barcode", "skuname", "qty", "price", "salevalue"),
				new ArrayList<String>(property.getTableHeaderMap().keySet()));
		assertEquals("200", property.getChangeRowMap().get("skuname"));
		assertEquals(520, (int) property.getColumnHashMap().get("skuname"));

		List<Footer> footers = property.getFooters();
		// Footers keep template order; remark also appears in the order footer map with value 2
		// and in the text footer map with its label.
		assertEquals(2, footers.size());
		assertEquals("plannum", footers.get(0).getId());
		assertEquals(520, footers.get(0).getxEnd());
		assertEquals(2, (int) property.getOrderFooterMap().get("remark"));
		assertEquals("备注:", property.getTableFooterMap().get("remark"));
	}

}
