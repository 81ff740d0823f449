/*
 * Tests Util.processChangeRow, which splits a too-long cell into extra rows of the detail map.
 * Every column gets the new row: continuation rows have empty cells elsewhere, flagForLine is
 * false on all but the last line of an item, and serialno counts up within the item. When a
 * wrapped item would cross the end of the first page, a blank filler row is inserted so the whole
 * item starts on the next page.
 */
package com.dorvinor.zebar.utils;

import static org.junit.Assert.assertEquals;

import com.dorvinor.zebar.domain.Property;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;

public class UtilTest {

	//商品名称一格最多6个汉字
	private Property property(int firPageDetailSize) {
		// A 60-wide skuname column in a 10-point font; as the only entry in changeRowMap, skuname
		// is the one column that wraps.
		Property property = new Property();
		property.setTableFont(new Font("宋体", Font.PLAIN, 10));
		property.setColumnHashMap(new HashMap<String, Integer>());
		property.getColumnHashMap().put("skuname", 60);
		property.getChangeRowMap().put("skuname", "0");
		property.setFirPageDetailSize(firPageDetailSize);
		property.setOthPageDetailSize(15);
		return property;
	}

	/**
	 * A LinkedHashMap keeps columns in insertion order; each item starts as one row with
	 * flagForLine true, serialno 0 and qty 480.
	 */
	private HashMap<String, List> detail(String... skunames) {
		HashMap<String, List> detailMap = new LinkedHashMap<String, List>();
		detailMap.put(Property.flagForLine, new ArrayList<Boolean>());
		detailMap.put(Property.serialno, new ArrayList<Integer>());
		detailMap.put("skuname", new ArrayList<String>());
		detailMap.put("qty", new ArrayList<String>());
		for (String skuname : skunames) {
			detailMap.get(Property.flagForLine).add(true);
			detailMap.get(Property.serialno).add(0);
			detailMap.get("skuname").add(skuname);
			detailMap.get("qty").add("480");
		}
		return detailMap;
	}

	@Test
	public void longCellGoesOnInTheNextRow() {
		// Ten characters split into six and four: the continuation row has an empty qty and
		// serialno 1, and the first line loses its line flag.
		HashMap<String, List> detailMap = detail("好沃德低脂牛奶好沃德", "牛奶");
		Util.processChangeRow(property(10), detailMap);
		assertEquals(Arrays.asList("好沃德低脂牛", "奶好沃德", "牛奶"), detailMap.get("skuname"));
		assertEquals(Arrays.asList("480", "", "480"), detailMap.get("qty"));
		assertEquals(Arrays.asList(false, true, true), detailMap.get(Property.flagForLine));
		assertEquals(Arrays.asList(0, 1, 0), detailMap.get(Property.serialno));
	}

	@Test
	public void wrappedRowAtPageEndMovesToTheNextPage() {
		// With two rows on the first page, the wrapped item would start on row 2 and spill over,
		// so a blank row with serialno −1 and flagForLine false pushes it to rows 3 and 4.
		HashMap<String, List> detailMap = detail("牛奶", "好沃德低脂牛奶好沃德");
		Util.processChangeRow(property(2), detailMap);
		assertEquals(Arrays.asList("牛奶", "", "好沃德低脂牛", "奶好沃德"), detailMap.get("skuname"));
		assertEquals(Arrays.asList("480", "", "480", ""), detailMap.get("qty"));
		assertEquals(Arrays.asList(true, false, false, true), detailMap.get(Property.flagForLine));
		assertEquals(Arrays.asList(0, -1, 0, 1), detailMap.get(Property.serialno));
	}

}
