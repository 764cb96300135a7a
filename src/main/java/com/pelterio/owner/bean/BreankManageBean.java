/*
 * Breach records as reply data: each record holds its waybill, shipper, carrier, route and freight
 * as strings, plus an int deal status. There are getters only. The field initializers make an
 * unset string read as empty and records an empty list.
 */
package com.pelterio.owner.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of the driver's breach records (findOrderDefaultLog). */
public class BreankManageBean {
    /**
     * Starts empty, so a page without records still iterates safely.
     */
    private List<RecordsBean> records = new ArrayList<>();

    public List<RecordsBean> getRecords() { return records; }

    /** One breach: its waybill, kind, note and deal status (1 pending, 2 dealt with, 3 void). */
    public static class RecordsBean {
        private String waybillNum = "";
        private String defaultStatus = "";
        private String createTime = "";
        private String note = "";
        private String freight = "";
        private String unit = "";
        private String consignorName = "";
        private String consignorPhone = "";
        private String goodsName = "";
        /**
         * The only string with no default: it stays null when unset, so callers must check it
         * before use.
         */
        private String commonCarrierName;
        private String commonCarrierPhone = "";
        private String deliveryProvince = "";
        private String deliveryCity = "";
        private String receiptProvince = "";
        private String receiptCity = "";
        private String transportMileage = "";
        /**
         * Defaults to 0, which is none of the deal statuses 1 to 3.
         */
        private int dealStatus;

        public String getWaybillNum() { return waybillNum; }

        public String getDefaultStatus() { return defaultStatus; }

        public String getCreateTime() { return createTime; }

        public String getNote() { return note; }

        public String getFreight() { return freight; }

        public String getUnit() { return unit; }

        public String getConsignorName() { return consignorName; }

        public String getConsignorPhone() { return consignorPhone; }

        public String getGoodsName() { return goodsName; }

        public String getCommonCarrierName() { return commonCarrierName; }

        public String getCommonCarrierPhone() { return commonCarrierPhone; }

        public String getDeliveryProvince() { return deliveryProvince; }

        public String getDeliveryCity() { return deliveryCity; }

        public String getReceiptProvince() { return receiptProvince; }

        public String getReceiptCity() { return receiptCity; }

        public String getTransportMileage() { return transportMileage; }

        public int getDealStatus() { return dealStatus; }
    }
}
