/*
 * Holds the one card type string that names a compose tab; the tab adapter passes it on to that
 * tab's page.
 */
package com.pritania.core.card_compose.bean;

/**
 * A tab of the card compose screen.
 */
public class CardComposeType {
    private String cardType;

    public CardComposeType() {
    }

    public CardComposeType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
