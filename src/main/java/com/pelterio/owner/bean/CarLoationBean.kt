package com.pelterio.owner.bean

/** The last known position of a waybill's car (findCarLocationByWaybillNum). */
class CarLoationBean(var longitude: Double = 0.0, var latitude: Double = 0.0)
