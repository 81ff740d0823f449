/*
 * Holds the text of one shipping label as plain strings, filled from JSON by PrintUtil.dealPrint
 * through its setters. It is Serializable so it can be written to disk inside the page list, and
 * Cloneable so each extra package can get its own copy with a different page number.
 */
package com.dorvinor.zebar.domain;

import java.io.Serializable;

public class Surface implements Serializable,Cloneable{

	 /**
	  * Returns a shallow copy from Object.clone. Every field is an immutable String, so calling a
	  * setter on the copy leaves the original unchanged, which dealPrint relies on when it gives
	  * each later package its own pageNo.
	  */
	 public Object clone() throws CloneNotSupportedException {
		
	        return super.clone();
	        
	    }

	private String codeType;//单据类型
	private String deliverDate;
	private String remark;//备注
	private String sendDate;//配送提示
	private String weight;//重量
	
	private String receiverCash;//代收货款
	private String dispatcher;//配送商名称
	private String dispatcherAlias;//配送商别名
	private String address;//收件人详细地址
	private String customerName;//收件人
	private String shortAddress;//收件人省市地区
	private String purchaseCode;//采购单号
	private String dipatcherCode;//调度单号
	private String netCode;//网格代码或者序号
	/**
	 * Parsed with Integer.parseInt in dealPrint when flag is "N", so it must then hold a whole
	 * number; "3" yields pages 1, 2 and 3.
	 */
	private String packageTotalNum;//包裹数量
	
	/**
	 * Compared with "1" in dealPrint outside the "N" case: "1" selects the first-page layout, and
	 * any other value selects the second.
	 */
	private String pageNo;//当前包裹位置
	/**
	 * Matched exactly against print service names in printerJob; a name with no match leaves the
	 * job on its default service.
	 */
	private String printerName;//打印机名称
	private String phoneNum;  //电话号码
	private String telephoneNum; //手机号
	
	/**
	 * Only the value "N" is tested: it makes dealPrint build one page per package instead of a
	 * single page.
	 */
	private String flag;
	
	
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getTelephoneNum() {
		return telephoneNum;
	}
	public void setTelephoneNum(String telephoneNum) {
		this.telephoneNum = telephoneNum;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getPrinterName() {
		return printerName;
	}
	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}
	public String getNetCode() {
		return netCode;
	}
	public void setNetCode(String netCode) {
		this.netCode = netCode;
	}
	public String getPackageTotalNum() {
		return packageTotalNum;
	}
	public void setPackageTotalNum(String packageTotalNum) {
		this.packageTotalNum = packageTotalNum;
	}
	public String getCodeType() {
		return codeType;
	}
	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}
	public String getDeliverDate() {
		return deliverDate;
	}
	public void setDeliverDate(String deliverDate) {
		this.deliverDate = deliverDate;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getSendDate() {
		return sendDate;
	}
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getReceiverCash() {
		return receiverCash;
	}
	public void setReceiverCash(String receiverCash) {
		this.receiverCash = receiverCash;
	}
	public String getDispatcher() {
		return dispatcher;
	}
	public void setDispatcher(String dispatcher) {
		this.dispatcher = dispatcher;
	}
	public String getDispatcherAlias() {
		return dispatcherAlias;
	}
	public void setDispatcherAlias(String dispatcherAlias) {
		this.dispatcherAlias = dispatcherAlias;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getShortAddress() {
		return shortAddress;
	}
	public void setShortAddress(String shortAddress) {
		this.shortAddress = shortAddress;
	}
	public String getPurchaseCode() {
		return purchaseCode;
	}
	public void setPurchaseCode(String purchaseCode) {
		this.purchaseCode = purchaseCode;
	}
	public String getDipatcherCode() {
		return dipatcherCode;
	}
	public void setDipatcherCode(String dipatcherCode) {
		this.dipatcherCode = dipatcherCode;
	}
	public String getPageNo() {
		return pageNo;
	}
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
	
	
}
