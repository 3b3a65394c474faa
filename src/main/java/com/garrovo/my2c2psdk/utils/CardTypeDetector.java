/*
 * Classifies a card number into a CardType by comparing only its first one or two characters with
 * fixed prefixes; there is no length or checksum test.
 */
package com.garrovo.my2c2psdk.utils;

public final class CardTypeDetector {

    public enum CardType {
        NONE,
        AMERICAN_EXPRESS,
        DINNERS_CLUB,
        DISCOVER,
        JCB,
        MASTER,
        VISA,
        MPU,
        UPOP
    }

    private static CardTypeDetector instance;

    /**
     * Creates the shared instance on the first call and returns it afterwards. detectCardType is
     * static and reads no instance state.
     */
    public static CardTypeDetector getInstance() {
        if (instance == null) {
            instance = new CardTypeDetector();
        }

        return instance;
    }

    public static CardType detectCardType(String number) {
        CardType cardType = CardType.NONE;

        // Numbers shorter than two characters, including an empty one, stay NONE. A null number
        // throws NullPointerException.
        if (number.length() >= 2) {
            final String firstOne = number.substring(0, 1);
            final String firstTwo = number.substring(0, 2);
            // Single-digit prefixes are tested first, so any number starting with 4 or 5 is VISA
            // or MASTER. For example, "6011" matches "60" as DISCOVER, while "36" matches nothing
            // and stays NONE.
            if (firstOne.equals("4")) {
                cardType = CardType.VISA;
            } else if (firstOne.equals("5")) {
                cardType = CardType.MASTER;
            } else if (firstTwo.equals("30")) {
                cardType = CardType.DINNERS_CLUB;
            } else if (firstTwo.equals("34")) {
                cardType = CardType.AMERICAN_EXPRESS;
            } else if (firstTwo.equals("35")) {
                cardType = CardType.JCB;
            } else if (firstTwo.equals("60")) {
                cardType = CardType.DISCOVER;
            } else if (firstTwo.equals("95")) {
                cardType = CardType.MPU;
            } else if (firstTwo.equals("62")) {
                cardType = CardType.UPOP;
            }
        }

        return cardType;
    }
}
