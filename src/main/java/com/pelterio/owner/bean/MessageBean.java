/*
 * One page of messages. records starts as an empty list. Each record carries display text, a read
 * flag, an action type and a RequestParamBean that names the plan or waybill it refers to. Every
 * field has a getter and none has a setter.
 */
package com.pelterio.owner.bean;

import java.util.ArrayList;
import java.util.List;

/** One page of the driver's messages of one type. */
public class MessageBean {
    private List<RecordsBean> records = new ArrayList<>();

    public List<RecordsBean> getRecords() {
        return records;
    }

    /** isRead 0 while unread; optType says which screen the message's detail button opens. */
    public static class RecordsBean {
        /**
         * An int id that is 0 when unset.
         */
        private int pushMessageHistoryId;
        private String title = "";
        private String content = "";
        private String createTime = "";
        private int isRead;
        private int optType;
        /**
         * Starts empty, so a message with no form lines yields an empty list.
         */
        private List<String> formContent = new ArrayList<>();
        /**
         * Unlike the other fields it has no default, so it is null when the reply leaves it out;
         * check it before reading its fields.
         */
        private RequestParamBean requestParam;

        public int getPushMessageHistoryId() {
            return pushMessageHistoryId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public int getOptType() {
            return optType;
        }

        public List<String> getFormContent() {
            return formContent;
        }

        public RequestParamBean getRequestParam() {
            return requestParam;
        }
    }

    /** The plan or waybill a message is about. */
    public static class RequestParamBean {
        private String planSerialNum = "";
        /**
         * An int code that is 0 when absent; the id strings below default to empty instead.
         */
        private int waybillSrc;
        private String status = "";
        private String waybillNum = "";
        private String waybillId = "";

        public String getPlanSerialNum() {
            return planSerialNum;
        }

        public int getWaybillSrc() {
            return waybillSrc;
        }

        public String getStatus() {
            return status;
        }

        public String getWaybillNum() {
            return waybillNum;
        }

        public String getWaybillId() {
            return waybillId;
        }
    }
}
