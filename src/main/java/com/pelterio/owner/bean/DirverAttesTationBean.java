/*
 * Bundles a driver's three certification records, each a nested static class with its own
 * dataStatus: the licence record, the road transport record and the identity card record. The
 * outer class only stores references to these three objects. Each may be null until set, so
 * callers must check it before reading its status.
 */
package com.pelterio.owner.bean;

//司机认证

public class DirverAttesTationBean {
	/**
	 * The accessors expose these as JavaBeans properties licence, tranAuth and card, while the
	 * fields are named licenceAuthVo, tranAuthVo and custCardAuthVo, so anything that binds by
	 * field name sees different keys than anything that binds by getter name.
	 */
	private LicenceBean licenceAuthVo;
	private TranAuthBean tranAuthVo;
	private CardBean custCardAuthVo;

	public LicenceBean getLicence() {
		return licenceAuthVo;
	}

	public void setLicence(LicenceBean licenceAuthVo) {
		this.licenceAuthVo = licenceAuthVo;
	}

	public TranAuthBean getTranAuth() {
		return tranAuthVo;
	}

	public void setTranAuth(TranAuthBean tranAuthVo) {
		this.tranAuthVo = tranAuthVo;
	}

	public CardBean getCard() {
		return custCardAuthVo;
	}

	public void setCard(CardBean custCardAuthVo) {
		this.custCardAuthVo = custCardAuthVo;
	}

	public static class LicenceBean {
		private String allowType;  //准运证类型
		private String licenceNum;//准运证号
		private String licenceProsImgUrl;//准运证正面照片
		private String licenceConsImgUrl;//准运证反面照片
		/**
		 * dataStatus is a String here, so the 0/1/2 codes are compared as text such as "2", unlike
		 * the int statuses in CarrierAttestionBean.
		 */
		private String dataStatus; //0-审核中 1-审核不通过 2-认证通过

		public String getAllowType() {
			return allowType;
		}

		public void setAllowType(String allowType) {
			this.allowType = allowType;
		}

		public String getLicenceNum() {
			return licenceNum;
		}

		public void setLicenceNum(String licenceNum) {
			this.licenceNum = licenceNum;
		}

		public String getLicenceProsImgUrl() {
			return licenceProsImgUrl;
		}

		public void setLicenceProsImgUrl(String licenceProsImgUrl) {
			this.licenceProsImgUrl = licenceProsImgUrl;
		}

		public String getLicenceConsImgUrl() {
			return licenceConsImgUrl;
		}

		public void setLicenceConsImgUrl(String licenceConsImgUrl) {
			this.licenceConsImgUrl = licenceConsImgUrl;
		}

		public String getDataStatus() {
			return dataStatus;
		}

		public void setDataStatus(String dataStatus) {
			this.dataStatus = dataStatus;
		}
	}

	/**
	 * This record keeps a single image URL, while LicenceBean and CardBean each keep a front and a
	 * back image.
	 */
	public static class TranAuthBean {
		private String wayTranNum;//道路运输证号
		private String licenceImgUrl;//道路运输证图片
		private String dataStatus; //0-审核中 1-审核不通过 2-认证通过

		public String getLicenceImgUrl() {
			return licenceImgUrl;
		}

		public void setLicenceImgUrl(String licenceImgUrl) {
			this.licenceImgUrl = licenceImgUrl;
		}

		public String getWayTranNum() {
			return wayTranNum;
		}

		public void setWayTranNum(String wayTranNum) {
			this.wayTranNum = wayTranNum;
		}

		public String getDataStatus() {
			return dataStatus;
		}

		public void setDataStatus(String dataStatus) {
			this.dataStatus = dataStatus;
		}
	}

	public static class CardBean {
		private String cardName;//司机姓名
		private String cardNum;//司机证件号
		private String cardProsImgUrl;//司机身份证正面照片
		private String cardConsImgUrl;//司机身份证反面照片
		/**
		 * This record uses the same text codes as the other two records, and the three statuses
		 * are set independently.
		 */
		private String dataStatus; //0-审核中 1-审核不通过 2-认证通过

		public String getCardName() {
			return cardName;
		}

		public void setCardName(String cardName) {
			this.cardName = cardName;
		}

		public String getCardNum() {
			return cardNum;
		}

		public void setCardNum(String cardNum) {
			this.cardNum = cardNum;
		}

		public String getDataStatus() {
			return dataStatus;
		}

		public void setDataStatus(String dataStatus) {
			this.dataStatus = dataStatus;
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
	}


}
