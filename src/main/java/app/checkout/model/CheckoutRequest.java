/*
 * Parcelable bundle of checkout settings: a checkout id, an ordered set of payment brand names, a
 * provider mode, and many optional display, card, wallet and region settings. A request comes from
 * the three-argument constructor, which fills in defaults, or from CREATOR, which applies those
 * same defaults and then overwrites them from the parcel. writeToParcel and createFromParcel walk
 * the fields in one fixed sequence, so adding, removing or reordering a field means editing both
 * in step. equals, hashCode and toString each list the fields by hand and need the same care.
 */
package app.checkout.model;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

import cards.CardDetails;
import app.parcel.ParcelHelpers;
import app.payment3.FieldOptions;
import app.strings.NativeCore;
import app.token.TokenInfo;

import com.zentero.mobile.connect.checkout.dialog.DialogConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public final class CheckoutRequest implements Parcelable {
    public static final Parcelable.Creator<CheckoutRequest> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            // The int constructor does nothing, so every field starts at its Java default (null,
            // false, 0) and only the assignments below give it a value.
            CheckoutRequest request = new CheckoutRequest(0);
            // These starting values match the three-argument constructor, and each of them is
            // overwritten further down by a value read from the parcel.
            request.saveCardMode = LockView.NEVER;
            request.registrationMode = ErrorPanel.NEVER;
            request.displayMode = ActionButton2.GROUPED;
            request.showSummary = true;
            request.customParams = new HashMap();
            request.autoCapture = true;
            request.description = NativeCore.decode(1505511333);
            request.hideLogo = false;
            request.enableAnimation = true;
            request.amounts = new Integer[]{1, 3, 5};
            request.validationMode = CardType.REGEX;
            request.status = RfidReadCallback.ACTIVE;
            request.rememberCard = true;
            request.metadata = new HashMap();
            request.requireAuth = false;
            request.isOffline = false;
            request.isPreAuth = true;
            request.isDebug = false;
            request.isSaved = true;
            request.checkoutId = parcel.readString();
            // The mode travels as its enum constant name, since writeToParcel writes mode.name().
            // valueOf turns the name back and throws if no constant has that name.
            request.mode = com.zentero.mobile.connect.provider.ProviderMode.valueOf(parcel.readString());
            // Copying the brand array into a LinkedHashSet keeps the order in which the names were
            // written and drops repeated names. For example, {"A", "B", "A"} becomes the set [A,
            // B].
            request.paymentBrands = new LinkedHashSet(Arrays.asList(parcel.createStringArray()));
            request.saveCardMode = (LockView)parcel.readParcelable(LockView.class.getClassLoader());
            request.registrationMode = (ErrorPanel)parcel.readParcelable(ErrorPanel.class.getClassLoader());
            request.displayMode = (ActionButton2)parcel.readParcelable(ActionButton2.class.getClassLoader());
            request.skipSummary = parcel.readByte() != 0;
            request.allowCardSave = parcel.readByte() != 0;
            request.showSummary = parcel.readByte() != 0;
            // The second argument to ParcelHelpers.readHashMap names the value type each map is
            // read back as: LicenseStatus for customParams and Integer for metadata.
            request.customParams = (HashMap) ParcelHelpers.readHashMap(parcel, LicenseStatus.class);
            request.metadata = ParcelHelpers.readHashMap(parcel, Integer.class);
            request.paymentInfo = (LicenseStatus)parcel.readParcelable(LicenseStatus.class.getClassLoader());
            request.timeoutSeconds = parcel.readInt();
            request.region = parcel.readString();
            request.currency = parcel.readString();
            request.description = parcel.readString();
            request.latitude = parcel.readDouble();
            request.longitude = parcel.readDouble();
            request.autoCapture = parcel.readByte() != 0;
            request.dialogConfig = (DialogConfig)parcel.readParcelable(DialogConfig.class.getClassLoader());
            request.callback = (Refreshable)parcel.readParcelable(Refreshable.class.getClassLoader());
            request.hideLogo = parcel.readByte() != 0;
            request.enableAnimation = parcel.readByte() != 0;
            // readArray returns Object[], so each element is cast into a fresh Integer[] of the
            // same length. For example, a written {1, 3, 5} comes back as three Integers in that
            // order, and an empty array gives an empty Integer[].
            Object[] rawAmounts = parcel.readArray(Integer.class.getClassLoader());
            Integer[] amounts = new Integer[rawAmounts.length];

            for(int index = 0; index < rawAmounts.length; ++index) {
                amounts[index] = (Integer)rawAmounts[index];
            }

            request.amounts = amounts;
            request.validationMode = (CardType)parcel.readParcelable(CardType.class.getClassLoader());
            request.status = (RfidReadCallback)parcel.readParcelable(RfidReadCallback.class.getClassLoader());
            // A leading byte tells whether a bank name list follows. When that byte is 0,
            // bankNames stays null, matching writeToParcel, which writes 1 and then the list only
            // when bankNames is non-null.
            if (parcel.readByte() > 0) {
                request.bankNames = new ArrayList();
                parcel.readStringList(request.bankNames);
            }

            request.rememberCard = parcel.readByte() != 0;
            request.riskContext = (FieldOptions)parcel.readParcelable(FieldOptions.class.getClassLoader());
            request.launcherComponent = (ComponentName)parcel.readParcelable(ComponentName.class.getClassLoader());
            request.deepLink = parcel.readString();
            request.subtitle = parcel.readString();
            request.shopperInfo = (SamsungPayRequest)parcel.readParcelable(SamsungPayRequest.class.getClassLoader());
            request.requireAuth = parcel.readByte() != 0;
            request.isOffline = parcel.readByte() != 0;
            request.isPreAuth = parcel.readByte() != 0;
            request.isDebug = parcel.readByte() != 0;
            request.cardDetails = (CardDetails)parcel.readParcelable(CardDetails.class.getClassLoader());
            request.errorMessages = ParcelHelpers.readHashMap(parcel, ParamsBundle.class);
            request.tokenInfo = (TokenInfo)parcel.readParcelable(TokenInfo.class.getClassLoader());
            request.contact = (OptionState)parcel.readParcelable(OptionState.class.getClassLoader());
            request.isSaved = parcel.readByte() != 0;
            request.wallet = (LocaleSettings)parcel.readParcelable(LocaleSettings.class.getClassLoader());
            // -1 means the set of allowed types was absent
            int typeCount = parcel.readInt();
            // Any non-negative count gives a non-null EnumSet of TitleView, then adds that many
            // parcelables read one after another. A count of 0 yields an empty set, while -1
            // leaves allowedTypes null, and equals tells those two apart.
            if (typeCount > -1) {
                request.allowedTypes = EnumSet.noneOf(TitleView.class);

                for(int index = 0; index < typeCount; ++index) {
                    request.allowedTypes.add((TitleView)parcel.readParcelable(TitleView.class.getClassLoader()));
                }
            }

            // message is read last because writeToParcel writes it last.
            request.message = parcel.readString();
            return request;
        }

        @Override
        public Object[] newArray(int size) {
            return new CheckoutRequest[size];
        }
    };
    public String checkoutId;
    public String currency;
    public ComponentName launcherComponent;
    public String deepLink;
    public OptionState contact;
    public String message;
    public TokenInfo tokenInfo;
    public String description;
    public ArrayList bankNames;
    public boolean rememberCard;
    public CardDetails cardDetails;
    public SamsungPayRequest shopperInfo;
    public boolean isOffline;
    public boolean requireAuth;
    public LocaleSettings wallet;
    public String subtitle;
    public boolean isPreAuth;
    public DialogConfig dialogConfig;
    public boolean autoCapture;
    public EnumSet<TitleView> allowedTypes;
    public HashMap errorMessages;
    public String region;
    public LicenseStatus paymentInfo;
    public int timeoutSeconds;
    public boolean isSaved;
    public HashMap<String, LicenseStatus> customParams;
    public Set<String> paymentBrands;
    public com.zentero.mobile.connect.provider.ProviderMode mode;
    public ActionButton2 displayMode;
    public CardType validationMode;
    public boolean isDebug;
    public LockView saveCardMode;
    public ErrorPanel registrationMode;
    public Refreshable callback;
    public HashMap metadata;
    public FieldOptions riskContext;
    public RfidReadCallback status;
    public double longitude;
    public double latitude;
    public boolean allowCardSave;
    public boolean skipSummary;
    public boolean showSummary;
    public boolean hideLogo;
    public boolean enableAnimation;
    public Integer[] amounts;

    /**
     * The no-argument constructor always throws, since throw null raises a NullPointerException,
     * so instances come only from the other two constructors.
     */
    public CheckoutRequest() {
        throw null;
    }

    /**
     * Creates a request with every field at its Java default; CREATOR uses this before assigning
     * each field itself.
     */
    public CheckoutRequest(int unused) {
    }

    /**
     * A checkout of [checkoutId] offering [paymentBrands] in [mode], with every other setting at
     * the defaults that a parcelled request starts from.
     */
    public CheckoutRequest(String checkoutId, java.util.Set<String> paymentBrands, com.zentero.mobile.connect.provider.ProviderMode mode) {
        this.saveCardMode = LockView.NEVER;
        this.registrationMode = ErrorPanel.NEVER;
        this.displayMode = ActionButton2.GROUPED;
        this.showSummary = true;
        this.customParams = new HashMap();
        this.autoCapture = true;
        this.description = NativeCore.decode(1505511333);
        this.hideLogo = false;
        this.enableAnimation = true;
        this.amounts = new Integer[]{1, 3, 5};
        this.validationMode = CardType.REGEX;
        this.status = RfidReadCallback.ACTIVE;
        this.rememberCard = true;
        this.metadata = new HashMap();
        this.isPreAuth = true;
        this.isSaved = true;
        this.checkoutId = checkoutId;
        // Copies the caller's set into a new LinkedHashSet, keeping the caller's iteration order.
        // Later changes to the argument don't reach this request, and a null argument throws here.
        this.paymentBrands = new LinkedHashSet(paymentBrands);
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CheckoutRequest other = (CheckoutRequest)o;
            // Primitive fields are compared first, then amounts by element and the reference
            // fields through Objects.equals, where two nulls count as equal. dialogConfig and
            // callback take no part in the comparison, and hashCode leaves them out as well, so
            // the two stay consistent.
            if (this.allowCardSave != other.allowCardSave) {
                return false;
            } else if (this.showSummary != other.showSummary) {
                return false;
            } else if (this.timeoutSeconds != other.timeoutSeconds) {
                return false;
            } else if (this.autoCapture != other.autoCapture) {
                return false;
            } else if (this.skipSummary != other.skipSummary) {
                return false;
            } else if (this.hideLogo != other.hideLogo) {
                return false;
            } else if (this.enableAnimation != other.enableAnimation) {
                return false;
            } else if (this.rememberCard != other.rememberCard) {
                return false;
            } else if (this.requireAuth != other.requireAuth) {
                return false;
            } else if (Double.compare(other.latitude, this.latitude) != 0) {
                return false;
            } else if (Double.compare(other.longitude, this.longitude) != 0) {
                return false;
            } else if (!Arrays.equals(this.amounts, other.amounts)) {
                return false;
            } else if (!Objects.equals(this.checkoutId, other.checkoutId)) {
                return false;
            } else if (!Objects.equals(this.mode, other.mode)) {
                return false;
            } else if (!Objects.equals(this.paymentBrands, other.paymentBrands)) {
                return false;
            } else if (!Objects.equals(this.saveCardMode, other.saveCardMode)) {
                return false;
            } else if (!Objects.equals(this.registrationMode, other.registrationMode)) {
                return false;
            } else if (!Objects.equals(this.displayMode, other.displayMode)) {
                return false;
            } else if (!Objects.equals(this.paymentInfo, other.paymentInfo)) {
                return false;
            } else if (!Objects.equals(this.validationMode, other.validationMode)) {
                return false;
            } else if (!Objects.equals(this.status, other.status)) {
                return false;
            } else if (!Objects.equals(this.bankNames, other.bankNames)) {
                return false;
            } else if (!Objects.equals(this.region, other.region)) {
                return false;
            } else if (!Objects.equals(this.currency, other.currency)) {
                return false;
            } else if (!Objects.equals(this.description, other.description)) {
                return false;
            } else if (!Objects.equals(this.customParams, other.customParams)) {
                return false;
            } else if (!Objects.equals(this.metadata, other.metadata)) {
                return false;
            } else if (!Objects.equals(this.riskContext, other.riskContext)) {
                return false;
            } else if (!Boolean.valueOf(this.isOffline).equals(other.isOffline)) {
                return false;
            } else if (!Boolean.valueOf(this.isPreAuth).equals(other.isPreAuth)) {
                return false;
            } else if (!Boolean.valueOf(this.isDebug).equals(other.isDebug)) {
                return false;
            } else if (!Objects.equals(this.launcherComponent, other.launcherComponent)) {
                return false;
            } else if (!Objects.equals(this.deepLink, other.deepLink)) {
                return false;
            } else if (!Objects.equals(this.subtitle, other.subtitle)) {
                return false;
            } else if (!Objects.equals(this.shopperInfo, other.shopperInfo)) {
                return false;
            } else if (!Objects.equals(this.cardDetails, other.cardDetails)) {
                return false;
            } else if (!Objects.equals(this.errorMessages, other.errorMessages)) {
                return false;
            } else if (!Objects.equals(this.tokenInfo, other.tokenInfo)) {
                return false;
            } else if (!Objects.equals(this.contact, other.contact)) {
                return false;
            } else if (!Boolean.valueOf(this.isSaved).equals(other.isSaved)) {
                return false;
            } else if (!Objects.equals(this.allowedTypes, other.allowedTypes)) {
                return false;
            } else {
                return !Objects.equals(this.message, other.message) ? false : Objects.equals(this.wallet, other.wallet);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds each field into result by multiplying by 31 and adding the field's hash, or 1 and
        // 0 for booleans. For example, result 7 followed by a true skipSummary gives 7 * 31 + 1 =
        // 218. checkoutId, mode, saveCardMode, registrationMode, displayMode, customParams and
        // metadata are dereferenced without a null check, so they must be non-null here. The
        // three-argument constructor sets all of them, but checkoutId and mode only hold whatever
        // the caller passed.
        int result = this.checkoutId.hashCode();
        result = (result * 31 + this.mode.hashCode()) * 31 + (this.paymentBrands != null ? this.paymentBrands.hashCode() : 0);
        result = result * 31 + this.saveCardMode.hashCode();
        result = result * 31 + this.registrationMode.hashCode();
        result = result * 31 + this.displayMode.hashCode();
        result = result * 31 + (this.skipSummary ? 1 : 0);
        result = result * 31 + (this.allowCardSave ? 1 : 0);
        result = result * 31 + (this.requireAuth ? 1 : 0);
        result = result * 31 + (this.showSummary ? 1 : 0);
        result = result * 31 + this.customParams.hashCode();
        result = result * 31 + (this.paymentInfo != null ? this.paymentInfo.hashCode() : 0);
        result = result * 31 + (this.validationMode != null ? this.validationMode.hashCode() : 0);
        result = result * 31 + (this.status != null ? this.status.hashCode() : 0);
        // Two steps in one line: bankNames is folded in, with 0 for null, then timeoutSeconds is
        // added as its raw int value.
        result = (result * 31 + (this.bankNames != null ? this.bankNames.hashCode() : 0)) * 31 + this.timeoutSeconds;
        result = result * 31 + (this.region != null ? this.region.hashCode() : 0);
        result = result * 31 + (this.autoCapture ? 1 : 0);
        result = result * 31 + (this.currency != null ? this.currency.hashCode() : 0);
        result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
        // Each coordinate's 64 bits are folded to 32 by XOR of the high and low halves. For 0.0
        // all bits are 0, so that step adds nothing beyond the multiply by 31.
        long latitudeBits = Double.doubleToLongBits(this.latitude);
        long longitudeBits = Double.doubleToLongBits(this.longitude);
        result = result * 31 + (int)(latitudeBits ^ latitudeBits >>> 32);
        result = result * 31 + (int)(longitudeBits ^ longitudeBits >>> 32);
        result = (result * 31 + (this.hideLogo ? 1 : 0)) * 31 + (this.enableAnimation ? 1 : 0);
        result = (result * 31 + Arrays.hashCode(this.amounts)) * 31 + this.metadata.hashCode();
        result = (result * 31 + (this.rememberCard ? 1 : 0)) * 31 + (this.riskContext != null ? this.riskContext.hashCode() : 0);
        result = (result * 31 + (this.launcherComponent != null ? this.launcherComponent.hashCode() : 0)) * 31 + (this.deepLink != null ? this.deepLink.hashCode() : 0);
        result = (result * 31 + (this.subtitle != null ? this.subtitle.hashCode() : 0)) * 31 + (this.shopperInfo != null ? this.shopperInfo.hashCode() : 0);
        result = ((result * 31 + (this.isOffline ? 1 : 0)) * 31 + (this.isPreAuth ? 1 : 0)) * 31 + (this.isDebug ? 1 : 0);
        result = result * 31 + (this.cardDetails != null ? this.cardDetails.hashCode() : 0);
        result = result * 31 + (this.errorMessages != null ? this.errorMessages.hashCode() : 0);
        result = result * 31 + (this.tokenInfo != null ? this.tokenInfo.hashCode() : 0);
        result = result * 31 + (this.contact != null ? this.contact.hashCode() : 0);
        result = result * 31 + (this.isSaved ? 1 : 0);
        // Optional maps wallet through the adapter function only when wallet is non-null;
        // otherwise 0 is added.
        result = result * 31 + (Integer)Optional.ofNullable(this.wallet).map(new FunctionAdapter(0)).orElse(0);
        result = result * 31 + (this.allowedTypes != null ? this.allowedTypes.hashCode() : 0);
        // message goes through the same null-or-map pattern, adding 0 when message is null.
        result = result * 31 + (Integer)Optional.ofNullable(this.message).map(new TextFunction(0)).orElse(0);
        return result;
    }

    @Override
    public String toString() {
        // Alternates decoded label strings with field values, then hands the builder, message and
        // a closing piece to MessageBuilder.build. amounts is shown through Arrays.toString, for
        // example [1, 3, 5]. metadata contributes only its keySet, so its values never appear in
        // the text.
        return text.MessageBuilder.build((new StringBuilder(NativeCore.decode(226903038))).append(this.checkoutId).append(NativeCore.decode(572379499)).append(this.mode).append(NativeCore.decode(1690981236)).append(this.paymentBrands).append(NativeCore.decode(1409381977)).append(this.saveCardMode).append(NativeCore.decode(1362183609)).append(this.registrationMode).append(NativeCore.decode(420647769)).append(this.displayMode).append(NativeCore.decode(272113977)).append(this.skipSummary).append(NativeCore.decode(1630318207)).append(this.showSummary).append(NativeCore.decode(1103212166)).append(this.allowCardSave).append(NativeCore.decode(1944482092)).append(this.customParams).append(NativeCore.decode(1130797389)).append(this.paymentInfo).append(NativeCore.decode(1762791273)).append(this.timeoutSeconds).append(NativeCore.decode(2058475726)).append(this.region).append(NativeCore.decode(2006278413)).append(this.autoCapture).append(NativeCore.decode(2059707631)).append(this.currency).append(NativeCore.decode(1606737637)).append(this.description).append(NativeCore.decode(480610005)).append(this.latitude).append(NativeCore.decode(2134607307)).append(this.longitude).append(NativeCore.decode(1742117935)).append(this.dialogConfig).append(NativeCore.decode(785364384)).append(this.callback).append(NativeCore.decode(1950216539)).append(this.hideLogo).append(NativeCore.decode(339467086)).append(this.enableAnimation).append(NativeCore.decode(63267135)).append(Arrays.toString(this.amounts)).append(NativeCore.decode(2143111964)).append(this.validationMode).append(NativeCore.decode(324839291)).append(this.status).append(NativeCore.decode(473094497)).append(this.bankNames).append(NativeCore.decode(390119444)).append(this.subtitle).append(NativeCore.decode(1241910896)).append(this.shopperInfo).append(NativeCore.decode(873600241)).append(this.rememberCard).append(NativeCore.decode(2096522180)).append(this.metadata.keySet()).append(NativeCore.decode(1272167408)).append(this.riskContext).append(NativeCore.decode(1713365916)).append(this.launcherComponent).append(NativeCore.decode(781588382)).append(this.deepLink).append(NativeCore.decode(693501689)).append(this.requireAuth).append(NativeCore.decode(1096679950)).append(this.isOffline).append(NativeCore.decode(1637174678)).append(this.isPreAuth).append(NativeCore.decode(2140399155)).append(this.isDebug).append(NativeCore.decode(441218388)).append(this.cardDetails).append(NativeCore.decode(129727790)).append(this.errorMessages).append(NativeCore.decode(562195678)).append(this.tokenInfo).append(NativeCore.decode(1323902346)).append(this.contact).append(NativeCore.decode(425075894)).append(this.wallet).append(NativeCore.decode(1423563930)).append(this.isSaved).append(NativeCore.decode(1750249528)), this.message, NativeCore.decode(1030981422));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // allowedTypes is read once into a local, so the written count and the written elements
        // come from the same reference.
        EnumSet<TitleView> types = this.allowedTypes;
        parcel.writeString(this.checkoutId);
        parcel.writeString(this.mode.name());
        // toArray with an empty String[] returns a new array sized to the set and ordered by its
        // iteration, which the reader turns back into the same ordered set. paymentBrands must be
        // non-null here.
        parcel.writeStringArray((String[])this.paymentBrands.toArray(new String[0]));
        // Nested parcelables are written with flags 0 whatever flags this method receives. A null
        // field is written as null, and the matching readParcelable then returns null.
        parcel.writeParcelable(this.saveCardMode, 0);
        parcel.writeParcelable(this.registrationMode, 0);
        parcel.writeParcelable(this.displayMode, 0);
        parcel.writeByte((byte)(this.skipSummary ? 1 : 0));
        parcel.writeByte((byte)(this.allowCardSave ? 1 : 0));
        parcel.writeByte((byte)(this.showSummary ? 1 : 0));
        // The maps go through ParcelHelpers in the order customParams then metadata, the order
        // createFromParcel reads them back.
        ParcelHelpers.writeHashMap(parcel, this.customParams);
        ParcelHelpers.writeHashMap(parcel, this.metadata);
        parcel.writeParcelable(this.paymentInfo, 0);
        parcel.writeInt(this.timeoutSeconds);
        parcel.writeString(this.region);
        parcel.writeString(this.currency);
        parcel.writeString(this.description);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeByte((byte)(this.autoCapture ? 1 : 0));
        parcel.writeParcelable(this.dialogConfig, 0);
        parcel.writeParcelable(this.callback, 0);
        parcel.writeByte((byte)(this.hideLogo ? 1 : 0));
        parcel.writeByte((byte)(this.enableAnimation ? 1 : 0));
        parcel.writeArray(this.amounts);
        parcel.writeParcelable(this.validationMode, 0);
        parcel.writeParcelable(this.status, 0);
        // The presence byte comes first so the reader knows whether a string list follows.
        parcel.writeByte((byte)(this.bankNames != null ? 1 : 0));
        if (this.bankNames != null) {
            parcel.writeStringList(this.bankNames);
        }

        parcel.writeByte((byte)(this.rememberCard ? 1 : 0));
        parcel.writeParcelable(this.riskContext, 0);
        parcel.writeParcelable(this.launcherComponent, 0);
        parcel.writeString(this.deepLink);
        parcel.writeString(this.subtitle);
        parcel.writeParcelable(this.shopperInfo, 0);
        parcel.writeByte((byte)(this.requireAuth ? 1 : 0));
        parcel.writeByte((byte)(this.isOffline ? 1 : 0));
        parcel.writeByte((byte)(this.isPreAuth ? 1 : 0));
        parcel.writeByte((byte)(this.isDebug ? 1 : 0));
        parcel.writeParcelable(this.cardDetails, 0);
        ParcelHelpers.writeHashMap(parcel, this.errorMessages);
        parcel.writeParcelable(this.tokenInfo, 0);
        parcel.writeParcelable(this.contact, 0);
        parcel.writeByte((byte)(this.isSaved ? 1 : 0));
        parcel.writeParcelable(this.wallet, 0);
        // Size of the allowed types, or -1 when there are none
        parcel.writeByte((byte)(types != null ? types.size() : -1));
        if (types != null) {
            // Each element goes, in the EnumSet's iteration order (the declaration order of
            // TitleView), to a ConsumerAdapter holding this parcel.
            types.forEach(new ConsumerAdapter(parcel, 0));
        }

        // message is written last and must stay last to line up with createFromParcel.
        parcel.writeString(this.message);
    }
}
