/*
 * Holds one empty-truck route entry: start and end places split into province, city and district,
 * a driver route ID, a contact name and phone, and an update time. All values are Strings with
 * plain accessors, so nothing is parsed or checked here.
 */
package com.pelterio.owner.bean;

public class FindDirverBean {
	private String startAddrProvince;
	private String startAddrCity; //起始地
	private String startAddrDistrict; //起始地
	private String endAddrProvince;
	private String endAddrCity;//目的地
	private String endAddrDistrict;//目的地
	/**
	 * This ID is a String, so IDs compare as text, and "07" and "7" are different values.
	 */
	private String driverWayId; //司机空车id
	public String getEndAddrDistrict() {
		return endAddrDistrict;
	}

	public void setEndAddrDistrict(String endAddrDistrict) {
		this.endAddrDistrict = endAddrDistrict;
	}

	public String getStartAddrCity() {
		return startAddrCity;
	}

	public void setStartAddrCity(String startAddrCity) {
		this.startAddrCity = startAddrCity;
	}

	public String getStartAddrProvince() {
		return startAddrProvince;
	}

	public void setStartAddrProvince(String startAddrProvince) {
		this.startAddrProvince = startAddrProvince;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * updateTime is stored as text, so this class fixes no time format or zone.
	 */
	private String updateTime; //更新时间

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getCustPhone() {
		return custPhone;
	}

	public void setCustPhone(String custPhone) {
		this.custPhone = custPhone;
	}

	public String getEndAddrProvince() {
		return endAddrProvince;
	}

	public void setEndAddrProvince(String endAddrProvince) {
		this.endAddrProvince = endAddrProvince;
	}

	public String getStartAddrDistrict() {
		return startAddrDistrict;
	}

	public void setStartAddrDistrict(String startAddrDistrict) {
		this.startAddrDistrict = startAddrDistrict;
	}

	public String getEndAddrCity() {
		return endAddrCity;
	}

	public void setEndAddrCity(String endAddrCity) {
		this.endAddrCity = endAddrCity;
	}

	/**
	 * custName and custPhone are declared after their accessors, which Java allows, and they stay
	 * null until set.
	 */
	private String custName;
	private String custPhone;



	public String getDriverWayId() {
		return driverWayId;
	}

	public void setDriverWayId(String driverWayId) {
		this.driverWayId = driverWayId;
	}
}
