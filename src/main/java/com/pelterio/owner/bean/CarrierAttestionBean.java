/*
 * Holds a carrier's certification data in two halves, the legal person's identity card details and
 * the company's registration details, each with its own review status. Each accessor touches one
 * field only, and nothing links cardDataStatus to companyDataStatus. One status can therefore pass
 * while the other is still under review.
 */
package com.pelterio.owner.bean;

public class CarrierAttestionBean {
	private String carriersLegalCard; //法人身份证号（证件号码）
	private String carriersLegalName;	//法人姓名（姓名）
	private String carrierPhone; //法人电话（手机号）
	private String cardProsImgUrl; //法人身份证正面照片（身份证正面）
	private String cardConsImgUrl; //法人身份证反面照片（身份证反面）
	/**
	 * Code 0 is also the default value of a Java int, so a new bean reads as under review until a
	 * status is set.
	 */
	private int cardDataStatus; //0-审核中 1-审核不通过 2-认证通过（审核状态）
	/**
	 * companyId is a primitive int, so an unset ID reads as 0, not null.
	 */
	private int companyId;//物流公司Id（公司ID）
	private String regNum; //公司注册编号（公司信用信息码）
	private String permitImgUrl;//营业执照（营业执照）
	/**
	 * This field uses the same 0/1/2 codes as cardDataStatus but is set on its own.
	 */
	private int companyDataStatus; //0-审核中 1-审核不通过 2-认证通过（审核状态）
	/**
	 * legalCardMail has no listed meaning and is a plain String, null until set.
	 */
	private String legalCardMail;
	public String getCarriersLegalCard() {
		return carriersLegalCard;
	}
	public void setCarriersLegalCard(String carriersLegalCard) {
		this.carriersLegalCard = carriersLegalCard;
	}
	public String getCarriersLegalName() {
		return carriersLegalName;
	}
	public void setCarriersLegalName(String carriersLegalName) {
		this.carriersLegalName = carriersLegalName;
	}
	public String getCarrierPhone() {
		return carrierPhone;
	}
	public void setCarrierPhone(String carrierPhone) {
		this.carrierPhone = carrierPhone;
	}
	public String getCardProsImgUrl() {
		return cardProsImgUrl;
	}
	public void setCardProsImgUrl(String cardProsImgUrl) {
		this.cardProsImgUrl = cardProsImgUrl;
	}
	public String getCardConsImgUrl() {
		return cardConsImgUrl;
	}
	public void setCardConsImgUrl(String cardConsImgUrl) {
		this.cardConsImgUrl = cardConsImgUrl;
	}
	public int getCardDataStatus() {
		return cardDataStatus;
	}
	public void setCardDataStatus(int cardDataStatus) {
		this.cardDataStatus = cardDataStatus;
	}
	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public String getRegNum() {
		return regNum;
	}
	public void setRegNum(String regNum) {
		this.regNum = regNum;
	}
	public String getPermitImgUrl() {
		return permitImgUrl;
	}
	public void setPermitImgUrl(String permitImgUrl) {
		this.permitImgUrl = permitImgUrl;
	}
	public int getCompanyDataStatus() {
		return companyDataStatus;
	}
	public void setCompanyDataStatus(int companyDataStatus) {
		this.companyDataStatus = companyDataStatus;
	}
	public String getLegalCardMail() {
		return legalCardMail;
	}
	public void setLegalCardMail(String legalCardMail) {
		this.legalCardMail = legalCardMail;
	}
	
	
	
	
}
