/*
 * Plain holder of seven String fields, each read and written by a matching getter and setter with
 * no logic or checks. Each field stays null until its setter is called.
 */
package com.pelterio.owner.bean;

public class CardNameBean {
	/**
	 * Each accessor touches only its own field, so setting bankid leaves ubankid unchanged and the
	 * reverse.
	 */
	private String bankid;
	private String ubankid;
	private String bankname;
	private String busitype;
    private  String sta;
    private  String spec16;
    private  String spec32;

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getUbankid() {
		return ubankid;
	}

	public void setUbankid(String ubankid) {
		this.ubankid = ubankid;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBusitype() {
		return busitype;
	}

	public void setBusitype(String busitype) {
		this.busitype = busitype;
	}

	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public String getSpec16() {
		return spec16;
	}

	public void setSpec16(String spec16) {
		this.spec16 = spec16;
	}

	public String getSpec32() {
		return spec32;
	}

	public void setSpec32(String spec32) {
		this.spec32 = spec32;
	}
}
