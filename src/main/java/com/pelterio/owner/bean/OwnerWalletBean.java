/*
 * Read-only holder of four wallet amounts, all doubles that stay 0.0 when unset.
 */
package com.pelterio.owner.bean;

/** A wallet's figures in cents. Java: WithDrawActivity calls getAvailableMoney(). */
public class OwnerWalletBean {
    private double availableMoney;
    private double withdrawMoney;
    private double pendingPaymentMoney;
    private double money;

    public double getAvailableMoney() {
        return availableMoney;
    }

    public double getWithdrawMoney() {
        return withdrawMoney;
    }

    public double getPendingPaymentMoney() {
        return pendingPaymentMoney;
    }

    public double getMoney() {
        return money;
    }
}
