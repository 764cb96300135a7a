/*
 * Plain holder of five String fields and two int IDs, each with a getter and setter that perform
 * no checks. String fields stay null and int fields stay 0 until set.
 */
package com.pelterio.owner.bean;

public class CollectionBean {
    private String cltNm;
    private String bkaccAccno;

    private String cltCdno;

    private String cltMobno;
    /**
     * userId and freightForwarderId are primitive ints, so an unset ID reads as 0 and cannot be
     * told apart from a real ID of 0.
     */
    private int userId;

    private int freightForwarderId;
    /**
     * bankType is a free String, and no set of allowed values is enforced here.
     */
    private String bankType;



    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public int getFreightForwarderId() {
        return freightForwarderId;
    }

    public void setFreightForwarderId(int freightForwarderId) {
        this.freightForwarderId = freightForwarderId;
    }

    public String getCltCdno() {
        return cltCdno;
    }

    public void setCltCdno(String cltCdno) {
        this.cltCdno = cltCdno;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public String getCltMobno() {
        return cltMobno;
    }

    public void setCltMobno(String cltMobno) {
        this.cltMobno = cltMobno;
    }

    public String getBkaccAccno() {
        return bkaccAccno;
    }

    public void setBkaccAccno(String bkaccAccno) {
        this.bkaccAccno = bkaccAccno;
    }

    public String getCltNm() {
        return cltNm;
    }

    public void setCltNm(String cltNm) {
        this.cltNm = cltNm;
    }

}
