package com.zentero.mobile.connect.payment.googlepay;

/**
 * The payment data that Google Pay hands back: the payment method chosen (its card info) and the
 * addresses, each with the fields the checkout reads.
 */
public final class GooglePayPaymentData {
    public PaymentMethodData paymentMethodData;

    public PaymentMethodData getPaymentMethodData() {
        return paymentMethodData;
    }

    /** The payment method chosen; info is its card information. */
    public static final class PaymentMethodData {
        public Object info;

        public Object getInfo() {
            return info;
        }
    }

    /** A billing or shipping address as Google Pay gives it. */
    public static final class Address {
        public String address1;
        public String address2;
        public String address3;
        public String locality;
        public String administrativeArea;
        public String postalCode;
        public String countryCode;
        public String phoneNumber;

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getAddress3() {
            return address3;
        }

        public String getLocality() {
            return locality;
        }

        public String getAdministrativeArea() {
            return administrativeArea;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
