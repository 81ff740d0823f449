/*
 * Base for a picking-list page: it keeps the template Property and the table detail data, and
 * leaves drawing onto a printer Graphics to each subclass.
 */
package com.dorvinor.zebar.dealpage.productorder;

import com.dorvinor.zebar.domain.Property;

import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.List;

/**
 * 拣货单页面的基类，页面序列化后保存到本地
 */
public abstract class ProductorderPage extends Component{

	protected Property property;
	/**
	 * Maps each column key to its cell values, one list entry per printed row, as UtilTest builds
	 * it.
	 */
	protected HashMap<String, List> detailMap; //表细节数据

	public ProductorderPage(Property property, HashMap<String, List> detailMap) {
		this.property = property;
		this.detailMap = detailMap;
	}

	/**
	 * @param graphics 打印机对象
	 */
	public abstract void drawPage(Graphics graphics);

}
