/*
 * Mutable data holder for one transport plan. It carries the route and mileage, sender and
 * receiver addresses and phones, goods, quantities and price, vehicle needs, departure and cutoff
 * times, freight, prepayment and loss settings, and carrier and commission data. Every method only
 * reads or writes one private field, so no method depends on another and calls may come in any
 * order. Unset fields keep Java defaults: null for String, Integer and Long, 0 for int and long,
 * and 0.0 for double. Quantity-like values such as planNum, transNum and transportMileage are held
 * as strings, so any arithmetic on them must parse them first.
 */
package com.pelterio.owner.bean;

/**
 * There is no explicit constructor, so only the implicit no-argument one exists and all state
 * arrives through setters.
 */
public class CarCookPlanBean {
	private String roadType; //运输公路路线（用户选择）
	private String transportMileage;//运输路程里程（自动计算）
	private String sendAddrName;  //发货地址
	private String sendNameMobile; //发货人电话
	private String putAddrName; //收货地址
	private String putNameMobile;//收货人电话
	private String goodsType; //货物类型
	private String goodsName;//货物小类
	private String meteringCompany;//计量公司
	private String planNum;//计划数量（运输计划）
	/**
	 * This is a primitive double, so an unset price reads as 0.0 rather than null and cannot be
	 * told apart from a real zero price.
	 */
	private double goodsUnitPrice;//单价
	private String transNum;//运输数量
	private String carType;//车辆类型
	private String carSize;//车辆长高
	/**
	 * deliveryTime and asofTime are primitive longs that start at 0, and each has two setters, one
	 * taking long and one taking int, that write the same field.
	 */
	private long deliveryTime;//发车时间
	private long asofTime;//截止时间
	private String measurementType;//基准量
	/**
	 * This is kept as a binary double, so a total such as 0.1 + 0.2 comes out as
	 * 0.30000000000000004 before any rounding.
	 */
	private double freightMoney;//运费金额
	private String messageNum;//报单量
	private String messageType;//报单类型
	private String imprestIs;//预付是否
	private String imprestTime;//预付时间
	private String imprestPayType;//预付款方式
	private String imprestType;//预付额类型
	private String lossIs;//损耗是否
	private String lossType;//损耗类型
	private String lossNumType;//损耗基准类型
	private String eraseZerolType;//损耗抹零

	/**
	 * No codes for status are listed here, and it reads 0 until setStatus is called.
	 */
	private int status;
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	private String sendName;
	private String sendTissueName;

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getSendTissueName() {
		return sendTissueName;
	}

	public void setSendTissueName(String sendTissueName) {
		this.sendTissueName = sendTissueName;
	}

	private String settingType;//运费单位（元/吨）
	private String carriersLegalName; //运输公司法人名字
	/**
	 * Unlike the primitive fields above, carrierId, commissionStatus, whetherToCommission and
	 * commissionTime are boxed, so null marks a value never set. Unboxing one while null, for
	 * example in getCommissionStatus() == 1, throws NullPointerException.
	 */
	private Integer carrierId;//承运人id
	private String carrierPhone;//承运人电话
	private String carrierName;//承运人名字
	/**
	 * commissionStatus and whetherToCommission both use 1 for yes and 2 for no by their comments,
	 * and neither comment lists 0, so a null check comes before any code comparison.
	 */
	private Integer commissionStatus;//1-可委托；2-不可委托
	private Integer whetherToCommission;//是否委托：1-委托；2-不委托
	private Long commissionTime;//委托时间
	private String deliveryReceiptDistance;//收发地经纬度距离
	private String deliveryReceiptWay; //收发地路线

	public String getDeliveryReceiptDistance() {
		return deliveryReceiptDistance;
	}

	public void setDeliveryReceiptDistance(String deliveryReceiptDistance) {
		this.deliveryReceiptDistance = deliveryReceiptDistance;
	}

	public String getDeliveryReceiptWay() {
		return deliveryReceiptWay;
	}

	public void setDeliveryReceiptWay(String deliveryReceiptWay) {
		this.deliveryReceiptWay = deliveryReceiptWay;
	}



	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * unit and priceStrategyName are free strings whose accessors sit apart from them; no format
	 * is enforced here.
	 */
	private String unit;
	private String priceStrategyName;
	
	
	
	
	public String getCarriersLegalName() {
		return carriersLegalName;
	}

	public void setCarriersLegalName(String carriersLegalName) {
		this.carriersLegalName = carriersLegalName;
	}

	public Integer getCarrierId() {
		return carrierId;
	}

	public void setCarrierId(Integer carrierId) {
		this.carrierId = carrierId;
	}

	public String getCarrierPhone() {
		return carrierPhone;
	}

	public void setCarrierPhone(String carrierPhone) {
		this.carrierPhone = carrierPhone;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public Integer getCommissionStatus() {
		return commissionStatus;
	}

	public void setCommissionStatus(Integer commissionStatus) {
		this.commissionStatus = commissionStatus;
	}

	public Integer getWhetherToCommission() {
		return whetherToCommission;
	}

	public void setWhetherToCommission(Integer whetherToCommission) {
		this.whetherToCommission = whetherToCommission;
	}

	public Long getCommissionTime() {
		return commissionTime;
	}

	public void setCommissionTime(Long commissionTime) {
		this.commissionTime = commissionTime;
	}



	public String getPriceStrategyName() {
		return priceStrategyName;
	}

	public void setPriceStrategyName(String priceStrategyName) {
		this.priceStrategyName = priceStrategyName;
	}

	public String getDeliveryAddrName() {
		return deliveryAddrName;
	}

	public void setDeliveryAddrName(String deliveryAddrName) {
		this.deliveryAddrName = deliveryAddrName;
	}

	public String getReceiptAddrName() {
		return receiptAddrName;
	}

	public void setReceiptAddrName(String receiptAddrName) {
		this.receiptAddrName = receiptAddrName;
	}

	private String deliveryAddrName;//发货地
	private String receiptAddrName; //收货地
	
	
	
	public double getImprestNum() {
		return imprestNum;
	}

	public void setImprestNum(double imprestNum) {
		this.imprestNum = imprestNum;
	}

	/**
	 * lossNum is stored as an int but returned as a double, so a value set as 3 reads back as 3.0.
	 */
	public double getLossNum() {
		return lossNum;
	}

	/**
	 * This setter takes int to match the field, so passing a double needs an explicit cast that
	 * truncates toward zero: (int) 2.7 stores 2.
	 */
	public void setLossNum(int lossNum) {
		this.lossNum = lossNum;
	}

	public String getOrderPlanId() {
		return orderPlanId;
	}

	public void setOrderPlanId(String orderPlanId) {
		this.orderPlanId = orderPlanId;
	}

	/**
	 * imprestNum is a double while lossNum is an int, so prepayment amounts keep fractions and
	 * loss amounts do not.
	 */
	private double imprestNum;//预付量
	private int lossNum;//损耗溢短量
	private String orderPlanId;//计划单ID
	
	
	
	/**
	 * This long overload and setDeliveryTime(int) below both assign the same field. An int
	 * argument selects the int version, which widens without loss, so the stored value is the same
	 * either way.
	 */
	public void setDeliveryTime(long deliveryTime) {
		this.deliveryTime = deliveryTime;
	}


	/**
	 * This follows the same pairing as deliveryTime: setAsofTime(long) and setAsofTime(int) both
	 * store into one long field.
	 */
	public void setAsofTime(long asofTime) {
		this.asofTime = asofTime;
	}



	public String getRoadType() {
		return roadType;
	}

	public void setRoadType(String roadType) {
		this.roadType = roadType;
	}

	public String getTransportMileage() {
		return transportMileage;
	}

	public void setTransportMileage(String transportMileage) {
		this.transportMileage = transportMileage;
	}

	public String getSendAddrName() {
		return sendAddrName;
	}

	public void setSendAddrName(String sendAddrName) {
		this.sendAddrName = sendAddrName;
	}

	public String getSendNameMobile() {
		return sendNameMobile;
	}

	public void setSendNameMobile(String sendNameMobile) {
		this.sendNameMobile = sendNameMobile;
	}

	public String getPutAddrName() {
		return putAddrName;
	}

	public void setPutAddrName(String putAddrName) {
		this.putAddrName = putAddrName;
	}

	public String getPutNameMobile() {
		return putNameMobile;
	}

	public void setPutNameMobile(String putNameMobile) {
		this.putNameMobile = putNameMobile;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getMeteringCompany() {
		return meteringCompany;
	}

	public void setMeteringCompany(String meteringCompany) {
		this.meteringCompany = meteringCompany;
	}

	public String getPlanNum() {
		return planNum;
	}

	public void setPlanNum(String planNum) {
		this.planNum = planNum;
	}

	public double getGoodsUnitPrice() {
		return goodsUnitPrice;
	}

	public void setGoodsUnitPrice(double goodsUnitPrice) {
		this.goodsUnitPrice = goodsUnitPrice;
	}

	public String getTransNum() {
		return transNum;
	}

	public void setTransNum(String transNum) {
		this.transNum = transNum;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarSize() {
		return carSize;
	}

	public void setCarSize(String carSize) {
		this.carSize = carSize;
	}


	/**
	 * This returns the long field whichever setDeliveryTime overload wrote it.
	 */
	public long getDeliveryTime() {
		return deliveryTime;
	}

	/**
	 * The int overload caps input at Integer.MAX_VALUE (2147483647), so larger times must go
	 * through the long overload.
	 */
	public void setDeliveryTime(int deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public long getAsofTime() {
		return asofTime;
	}

	/**
	 * The same cap applies here: values above 2147483647 need setAsofTime(long).
	 */
	public void setAsofTime(int asofTime) {
		this.asofTime = asofTime;
	}

	public String getMeasurementType() {
		return measurementType;
	}

	public void setMeasurementType(String measurementType) {
		this.measurementType = measurementType;
	}

	/**
	 * The unit of this amount is held separately in settingType, so the number alone does not say
	 * what it is per.
	 */
	public double getFreightMoney() {
		return freightMoney;
	}
	

	


	public void setFreightMoney(double freightMoney) {
		this.freightMoney = freightMoney;
	}

	public String getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(String messageNum) {
		this.messageNum = messageNum;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getImprestIs() {
		return imprestIs;
	}

	public void setImprestIs(String imprestIs) {
		this.imprestIs = imprestIs;
	}

	public String getImprestTime() {
		return imprestTime;
	}

	public void setImprestTime(String imprestTime) {
		this.imprestTime = imprestTime;
	}

	public String getImprestPayType() {
		return imprestPayType;
	}

	public void setImprestPayType(String imprestPayType) {
		this.imprestPayType = imprestPayType;
	}

	public String getImprestType() {
		return imprestType;
	}

	public void setImprestType(String imprestType) {
		this.imprestType = imprestType;
	}

	public String getLossType() {
		return lossType;
	}

	public void setLossType(String lossType) {
		this.lossType = lossType;
	}


	public String getLossIs() {
		return lossIs;
	}

	public void setLossIs(String lossIs) {
		this.lossIs = lossIs;
	}

	public String getLossNumType() {
		return lossNumType;
	}

	public void setLossNumType(String lossNumType) {
		this.lossNumType = lossNumType;
	}

	public String getEraseZerolType() {
		return eraseZerolType;
	}

	public void setEraseZerolType(String eraseZerolType) {
		this.eraseZerolType = eraseZerolType;
	}

	/**
	 * settingType is read together with freightMoney, which has no unit of its own.
	 */
	public String getSettingType() {
		return settingType;
	}

	public void setSettingType(String settingType) {
		this.settingType = settingType;
	}


	
	
}
