/*
 * Holds one table-footer entry of a template: its id, display name and the x range it spans on the
 * page, as a serializable bean.
 */
package com.dorvinor.zebar.domain;

import java.io.Serializable;

/**
 * 表尾的领域模型
 */
public class Footer implements Serializable{

	private String id;    //表尾属性序号
	private String name;  //表尾属性名字
	private int xStart;   //起始x坐标
	private int xEnd;     //终点x坐标

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getxStart() {
		return xStart;
	}
	public void setxStart(int xStart) {
		this.xStart = xStart;
	}
	public int getxEnd() {
		return xEnd;
	}
	public void setxEnd(int xEnd) {
		this.xEnd = xEnd;
	}

}
