package com.zentero.mobile.connect.checkout.dialog;

/**
 * The banks that a bank selection offers.
 */
public final class BankList {
    private BankList() {
    }

    /** A bank: the name shown in the list, and the code that the payment is sent with. */
    public static final class BankItem {
        public final String name;
        public final String code;

        public BankItem(String name, String code) {
            this.name = name;
            this.code = code;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
