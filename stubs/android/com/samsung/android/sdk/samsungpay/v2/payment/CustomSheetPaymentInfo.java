// Stand-in for the Samsung Pay SDK's payment sheet request (com.samsung.android.sdk.samsungpay.v2;
// the SDK is not served, and Samsung Pay itself is a payment service that is not rebuilt): the
// values the checkout's Samsung Pay request reads, compares and parcels.
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.ArrayList;
import java.util.List;

public class CustomSheetPaymentInfo implements Parcelable {
    /** How the payment is processed. */
    public enum PaymentProtocol {
    }

    /** Which address the payment sheet asks for. */
    public enum AddressInPaymentSheet {
    }

    public static final Parcelable.Creator<CustomSheetPaymentInfo> CREATOR = new Parcelable.Creator<CustomSheetPaymentInfo>() {
        @Override
        public CustomSheetPaymentInfo createFromParcel(Parcel parcel) {
            CustomSheetPaymentInfo info = new CustomSheetPaymentInfo();
            info.version = parcel.readString();
            info.merchantId = parcel.readString();
            info.merchantName = parcel.readString();
            info.orderNumber = parcel.readString();
            info.merchantCountryCode = parcel.readString();
            info.isCardHolderNameRequired = parcel.readByte() != 0;
            info.isRecurring = parcel.readByte() != 0;
            info.extraPaymentInfo = parcel.readBundle(CustomSheetPaymentInfo.class.getClassLoader());
            return info;
        }

        @Override
        public CustomSheetPaymentInfo[] newArray(int size) {
            return new CustomSheetPaymentInfo[size];
        }
    };

    public String version;
    public String merchantId;
    public String merchantName;
    public String orderNumber;
    public PaymentProtocol paymentProtocol;
    public AddressInPaymentSheet addressInPaymentSheet;
    public List<CardInfo.Brand> allowedCardBrands = new ArrayList<>();
    public CardInfo cardInfo;
    public boolean isCardHolderNameRequired;
    public boolean isRecurring;
    public String merchantCountryCode;
    public CustomSheet customSheet;
    public Bundle extraPaymentInfo;

    public String getVersion() {
        return version;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public PaymentProtocol getPaymentProtocol() {
        return paymentProtocol;
    }

    public AddressInPaymentSheet getAddressInPaymentSheet() {
        return addressInPaymentSheet;
    }

    public List<CardInfo.Brand> getAllowedCardBrands() {
        return allowedCardBrands;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public boolean getIsCardHolderNameRequired() {
        return isCardHolderNameRequired;
    }

    public boolean getIsRecurring() {
        return isRecurring;
    }

    public String getMerchantCountryCode() {
        return merchantCountryCode;
    }

    public CustomSheet getCustomSheet() {
        return customSheet;
    }

    public Bundle getExtraPaymentInfo() {
        return extraPaymentInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(version);
        parcel.writeString(merchantId);
        parcel.writeString(merchantName);
        parcel.writeString(orderNumber);
        parcel.writeString(merchantCountryCode);
        parcel.writeByte((byte) (isCardHolderNameRequired ? 1 : 0));
        parcel.writeByte((byte) (isRecurring ? 1 : 0));
        parcel.writeBundle(extraPaymentInfo);
    }
}
