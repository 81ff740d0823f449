/*
 * Base for a label page: it holds the Surface data it renders and leaves drawing onto a Graphics
 * to each subclass.
 */
package com.dorvinor.zebar.dealpage;

import com.dorvinor.zebar.domain.Surface;

import java.awt.Component;
import java.awt.Graphics;

/**
 * 面单页面的基类，页面序列化后保存到本地
 */
public abstract class Page extends Component {

	protected Surface surface;

	public Page(Graphics gra, Surface surface) {
		this.surface = surface;
	}

	public abstract void drawPage(Graphics gra);
}
