package com.pelterio.owner.bean;

/** The bank a card number belongs to (findCard): the bank lookup values of CardNameBean. */
public class BankBean extends CardNameBean {
}
