package com.pelterio.owner.bean

/** Unread message counts: system notices, money (trade) messages, waybill status messages. */
class MessageManageBean(var sytemStatus: Int = 0, var moneyStatus: Int = 0, var orderStatus: Int = 0)
