/*
 * Wraps a Samsung Pay CustomSheetPaymentInfo so it can be compared, hashed and printed by value.
 * equals walks ten scalar fields and then the nested card info, custom sheet and extra Bundle
 * through the static helpers. hashCode hashes the same ten scalars with Objects.hash and adds one
 * partial hash per nested part, each 0 when that part is null. toString follows the same field
 * order with placeholder text for a missing card or sheet. A field added to paymentInfoEquals
 * should also feed hashCode.
 */
package app.checkout.model;

import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.SheetControl;

import app.parcel.DataUtils;
import app.relay.AesGcmSivParametersAdapter;
import app.strings.ClassRegistry;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

public final class SamsungPaySheetInfo {
    public final CustomSheetPaymentInfo paymentInfo;

    public SamsungPaySheetInfo(CustomSheetPaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    /**
     * Expects a non-null card; brand, id and metadata are appended between fixed labels and closed
     * with a brace.
     */
    public static String cardToString(CardInfo cardInfo) {
        return new StringBuilder().append(ClassRegistry.NativeCore.decode(257350782)).append(cardInfo.getBrand()).append(ClassRegistry.NativeCore.decode(128793124)).append(cardInfo.getCardId()).append(ClassRegistry.NativeCore.decode(1245434031)).append(cardInfo.getCardMetaData()).append('}').toString();
    }

    /**
     * Accumulates by addition, so the total for a list of controls does not depend on their order;
     * overflow simply wraps.
     */
    public static void addControlHash(AtomicInteger atomicInteger, SheetControl sheetControl) {
        atomicInteger.addAndGet(Objects.hash(sheetControl.getControlId(), sheetControl.getControltype()));
    }

    public static boolean cardInfoEquals(CardInfo cardInfo, CardInfo cardInfo2) {
        // The same reference, including both null, is equal; exactly one null is unequal. Brand is
        // compared with ==, and the metadata Bundles go through DataUtils.bundlesEqual.
        return cardInfo == cardInfo2 || (cardInfo != null && cardInfo2 != null && cardInfo.getBrand() == cardInfo2.getBrand() && Objects.equals(cardInfo.getCardId(), cardInfo2.getCardId()) && DataUtils.bundlesEqual(cardInfo.getCardMetaData(), cardInfo2.getCardMetaData()));
    }

    public static boolean paymentInfoEquals(CustomSheetPaymentInfo customSheetPaymentInfo, CustomSheetPaymentInfo customSheetPaymentInfo2) {
        // Stops at the first difference; protocol, address flag, name-required and recurring flags
        // use ==, the other fields null-tolerant helpers.
        return customSheetPaymentInfo == customSheetPaymentInfo2 || (customSheetPaymentInfo != null && customSheetPaymentInfo2 != null && Objects.equals(customSheetPaymentInfo.getVersion(), customSheetPaymentInfo2.getVersion()) && Objects.equals(customSheetPaymentInfo.getMerchantId(), customSheetPaymentInfo2.getMerchantId()) && Objects.equals(customSheetPaymentInfo.getMerchantName(), customSheetPaymentInfo2.getMerchantName()) && Objects.equals(customSheetPaymentInfo.getOrderNumber(), customSheetPaymentInfo2.getOrderNumber()) && customSheetPaymentInfo.getPaymentProtocol() == customSheetPaymentInfo2.getPaymentProtocol() && customSheetPaymentInfo.getAddressInPaymentSheet() == customSheetPaymentInfo2.getAddressInPaymentSheet() && Objects.equals(customSheetPaymentInfo.getAllowedCardBrands(), customSheetPaymentInfo2.getAllowedCardBrands()) && cardInfoEquals(customSheetPaymentInfo.getCardInfo(), customSheetPaymentInfo2.getCardInfo()) && customSheetPaymentInfo.getIsCardHolderNameRequired() == customSheetPaymentInfo2.getIsCardHolderNameRequired() && customSheetPaymentInfo.getIsRecurring() == customSheetPaymentInfo2.getIsRecurring() && Objects.equals(customSheetPaymentInfo.getMerchantCountryCode(), customSheetPaymentInfo2.getMerchantCountryCode()) && customSheetEquals(customSheetPaymentInfo.getCustomSheet(), customSheetPaymentInfo2.getCustomSheet()) && DataUtils.bundlesEqual(customSheetPaymentInfo.getExtraPaymentInfo(), customSheetPaymentInfo2.getExtraPaymentInfo()));
    }

    public static boolean customSheetEquals(CustomSheet customSheet, CustomSheet customSheet2) {
        if (customSheet == customSheet2) {
            return true;
        }
        if (customSheet == null || customSheet2 == null) {
            return false;
        }
        // List.equals, so controls must match in the same order and each pair must be equal under
        // SheetControl.equals.
        return Objects.equals(customSheet.getSheetControls(), customSheet2.getSheetControls());
    }

    public final int cardInfoHashCode() {
        // A null card contributes 0 to hashCode instead of throwing.
        return ((Integer) Optional.ofNullable(this.paymentInfo.getCardInfo()).map(new CardInfoMapper()).orElse(0)).intValue();
    }

    public final int customSheetHashCode() {
        return ((Integer) Optional.ofNullable(this.paymentInfo.getCustomSheet()).map(new CustomSheetMapper()).orElse(0)).intValue();
    }

    public final int extraPaymentInfoHashCode() {
        // A null extra-info Bundle likewise contributes 0.
        return ((Integer) Optional.ofNullable(this.paymentInfo.getExtraPaymentInfo()).map(new BundleKeyCounter(0)).orElse(0)).intValue();
    }

    public static Integer hashCardInfo(CardInfo cardInfo) {
        // Example: a card with null metadata hashes to Objects.hash(cardId, brand) plus 0; with
        // metadata, the BundleKeyCounter result is added instead.
        return Integer.valueOf(Objects.hash(cardInfo.getCardId(), cardInfo.getBrand()) + ((Integer) Optional.ofNullable(cardInfo.getCardMetaData()).map(new BundleKeyCounter(0)).orElse(0)).intValue());
    }

    public static Integer hashSheetControls(CustomSheet customSheet) {
        // Returns boxed 0 when the sheet has no control list.
        return (Integer) Optional.ofNullable(customSheet.getSheetControls()).map(new SheetListCounter(0)).orElse(0);
    }

    public final String cardInfoDescription() {
        // Falls back to a fixed placeholder string when no card is set.
        return (String) Optional.ofNullable(this.paymentInfo.getCardInfo()).map(new CardInfoConverter()).orElse(ClassRegistry.NativeCore.decode(944607970));
    }

    public final String customSheetDescription() {
        // Same pattern for the sheet, delegating the non-null case to controlsDescription.
        return (String) Optional.ofNullable(this.paymentInfo.getCustomSheet()).map(this::controlsDescription).orElse(ClassRegistry.NativeCore.decode(1644103313));
    }

    public final String controlsDescription(CustomSheet customSheet) {
        // The control list, rendered by MappingFunction bound to this instance or replaced by a
        // placeholder when null, is joined to a fixed prefix and a closing brace through
        // AesGcmSivParametersAdapter.withChar.
        return AesGcmSivParametersAdapter.withChar(new StringBuilder(ClassRegistry.NativeCore.decode(1287365167)), (String) Optional.ofNullable(customSheet.getSheetControls()).map(new MappingFunction(this)).orElse(ClassRegistry.NativeCore.decode(378424107)), '}');
    }

    /**
     * Each control adds a segment with its type and id between fixed separators; an empty list
     * yields only the opening and closing text.
     */
    public static String controlsToString(List<SheetControl> list) {
        StringBuilder sb = new StringBuilder(ClassRegistry.NativeCore.decode(1181343810));
        for (SheetControl sheetControl : list) {
            sb.append(ClassRegistry.NativeCore.decode(1087656137)).append(sheetControl.getControltype());
            sb.append(ClassRegistry.NativeCore.decode(52158813)).append(sheetControl.getControlId());
            sb.append(ClassRegistry.NativeCore.decode(1016941365));
        }
        return sb.append(ClassRegistry.NativeCore.decode(1955138568)).toString();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Delegates to paymentInfoEquals, which also treats two null wrapped infos as equal.
        return obj != null && SamsungPaySheetInfo.class == obj.getClass() && paymentInfoEquals(this.paymentInfo, ((SamsungPaySheetInfo) obj).paymentInfo);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Reads paymentInfo without a null check, so it requires a wrapped info; the ten scalars
        // go into one Objects.hash and the three nested partial hashes are added on.
        return Objects.hash(this.paymentInfo.getVersion(), this.paymentInfo.getMerchantId(), this.paymentInfo.getMerchantName(), this.paymentInfo.getOrderNumber(), this.paymentInfo.getPaymentProtocol(), this.paymentInfo.getAddressInPaymentSheet(), this.paymentInfo.getAllowedCardBrands(), this.paymentInfo.getIsCardHolderNameRequired(), this.paymentInfo.getIsRecurring(), this.paymentInfo.getMerchantCountryCode()) + cardInfoHashCode() + customSheetHashCode() + extraPaymentInfoHashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // extraPaymentInfo is appended as is, so a null Bundle prints as null, while card and
        // sheet go through the placeholder-aware helpers.
        return new StringBuilder(ClassRegistry.NativeCore.decode(255446238)).append(this.paymentInfo.getVersion()).append(ClassRegistry.NativeCore.decode(1750631231)).append(this.paymentInfo.getMerchantId()).append(ClassRegistry.NativeCore.decode(149270402)).append(this.paymentInfo.getMerchantName()).append(ClassRegistry.NativeCore.decode(1761100725)).append(this.paymentInfo.getOrderNumber()).append(ClassRegistry.NativeCore.decode(1704510376)).append(this.paymentInfo.getPaymentProtocol()).append(ClassRegistry.NativeCore.decode(1557271639)).append(this.paymentInfo.getAddressInPaymentSheet()).append(ClassRegistry.NativeCore.decode(310140410)).append(this.paymentInfo.getAllowedCardBrands()).append(ClassRegistry.NativeCore.decode(161019320)).append(cardInfoDescription()).append(ClassRegistry.NativeCore.decode(2077720091)).append(this.paymentInfo.getIsCardHolderNameRequired()).append(ClassRegistry.NativeCore.decode(1517781640)).append(this.paymentInfo.getIsRecurring()).append(ClassRegistry.NativeCore.decode(1730476936)).append(this.paymentInfo.getMerchantCountryCode()).append(ClassRegistry.NativeCore.decode(2125462989)).append(customSheetDescription()).append(ClassRegistry.NativeCore.decode(1477837392)).append(this.paymentInfo.getExtraPaymentInfo()).append('}').toString();
    }
}
