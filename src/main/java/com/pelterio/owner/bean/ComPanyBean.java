/*
 * Holds two String fields, cltCdno and bkaccPhone, each with a plain getter and setter and null
 * until set.
 */
package com.pelterio.owner.bean;

public class ComPanyBean {
    private String cltCdno;

    public String getCltCdno() {
        return cltCdno;
    }

    public void setCltCdno(String cltCdno) {
        this.cltCdno = cltCdno;
    }

    public String getBkaccPhone() {
        return bkaccPhone;
    }

    public void setBkaccPhone(String bkaccPhone) {
        this.bkaccPhone = bkaccPhone;
    }

    private String bkaccPhone;

}
