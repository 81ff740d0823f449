/*
 * Plain serializable data holder for one header field of a print layout. It carries an id, a name,
 * a row and column reference, a key, and two flags about how the column behaves when rows change
 * or are cut. It has no logic beyond getters and setters.
 */
package com.dorvinor.zebar.domain;

import java.io.Serializable;

/**
 * 表头的领域模型
 */
public class Header implements Serializable{

	
	private String id;    //格式属性序号
	private String name;  //格式属性名字
	private String refRow;
	private String refCol;
	/**
	 * Both flags start as false rather than null, so reading them into a boolean is safe on a new
	 * header until a setter passes null.
	 */
	private Boolean flagForChangeRow=false; //行改变是否显示该列标识
	private Boolean flagForCutRow=false;
	private String xendKey;
	
	
	public Boolean getFlagForChangeRow() {
		return flagForChangeRow;
	}
	public Boolean getFlagForCutRow() {
		return flagForCutRow;
	}
	public void setFlagForCutRow(Boolean flagForCutRow) {
		this.flagForCutRow = flagForCutRow;
	}
	public String getXendKey() {
		return xendKey;
	}
	public void setXendKey(String xendKey) {
		this.xendKey = xendKey;
	}
	public void setFlagForChangeRow(Boolean flagForChangeRow) {
		this.flagForChangeRow = flagForChangeRow;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRefCol() {
		return refCol;
	}
	public void setRefCol(String refCol) {
		this.refCol = refCol;
	}
	public String getRefRow() {
		return refRow;
	}
	public void setRefRow(String refRow) {
		this.refRow = refRow;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
