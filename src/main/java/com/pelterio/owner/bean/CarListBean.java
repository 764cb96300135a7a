/*
 * Plain data holder for one vehicle entry: its plate, type and certificate states, plus up to
 * three trailer slots, each slot a numbered pair of plate and type fields. Every method just reads
 * or writes one String field, and anything not set stays null.
 */
package com.pelterio.owner.bean;

public class CarListBean {
	/**
	 * cardStatus and tranStatus are strings, so checks compare "0" or "1" as text, not as
	 * integers, and a null status matches neither.
	 */
	private String cardStatus;//证状态0，未验证1已验证
	private String carType;// 车辆类型
	private String plateNum;//车牌号
	private String carIsType;//是否运输挂车
	private String tranStatus;//车辆营运证认证状态0，未验证1已验证

	/**
	 * Trailer data lives in three fixed slots, where trailerNumN pairs with trailerTypeN by its
	 * suffix, so no more than three trailers can be held.
	 */
	private String trailerNum1; //挂车车牌号
	private String trailerNum2;
	private String trailerNum3;
	private String trailerType1;  //挂车类型
	private String trailerType2;
	private String trailerType3;
	/**
	 * No codes for authStatus are listed here, and it is set apart from cardStatus and tranStatus.
	 */
	private String authStatus;

	public String getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	public String getCarIsType() {
		return carIsType;
	}

	public void setCarIsType(String carIsType) {
		this.carIsType = carIsType;
	}

	public String getTranStatus() {
		return tranStatus;
	}

	public void setTranStatus(String tranStatus) {
		this.tranStatus = tranStatus;
	}

	public String getTrailerNum1() {
		return trailerNum1;
	}

	public void setTrailerNum1(String trailerNum1) {
		this.trailerNum1 = trailerNum1;
	}

	public String getTrailerNum2() {
		return trailerNum2;
	}

	public void setTrailerNum2(String trailerNum2) {
		this.trailerNum2 = trailerNum2;
	}

	public String getTrailerNum3() {
		return trailerNum3;
	}

	public void setTrailerNum3(String trailerNum3) {
		this.trailerNum3 = trailerNum3;
	}

	public String getTrailerType1() {
		return trailerType1;
	}

	public void setTrailerType1(String trailerType1) {
		this.trailerType1 = trailerType1;
	}

	public String getTrailerType2() {
		return trailerType2;
	}

	public void setTrailerType2(String trailerType2) {
		this.trailerType2 = trailerType2;
	}

	public String getTrailerType3() {
		return trailerType3;
	}

	public void setTrailerType3(String trailerType3) {
		this.trailerType3 = trailerType3;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}
}
