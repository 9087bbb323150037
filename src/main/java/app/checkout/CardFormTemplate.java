/*
 * Builds the card-entry variant of the checkout template. It passes a fixed checkout id to the
 * base class and adds an accent colour, a language code, brand lists, card-storage flags and
 * localized hints, helpers and errors to the placeholder map. Its script comes from nested
 * ParamsBundle groups rather than the session lookup. In fillTemplate, fixed replacements and the
 * script go into the HTML first, and then super.fillTemplate runs the overridden buildParams.
 * Because super.buildParams calls the overridden buildScript, each fill builds the script twice.
 */
package app.checkout;

import app.checkout.model.CheckoutRequest;
import app.checkout.model.ParamsBundle;
import app.checkout.model.ErrorPanel;
import app.payment3.ValidationSchema;
import app.strings.NativeCore;

import android.content.Context;

import com.zentero.mobile.connect.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CardFormTemplate extends BaseTemplate {
	
	public final ValidationSchema customization;
	public final boolean rememberCard;
	public final String[] brands;
	
	public CardFormTemplate(Context context, CheckoutRequest session, ValidationSchema customization,
			String[] brands, boolean rememberCard) {
		// buildScript is overridden here, so the base class's session lookup by this id is never
		// used for the script; the id still fills its own placeholder.
		super(context, session, NativeCore.d(1850872883));
		
		this.customization = customization;
		this.brands = brands;
		this.rememberCard = rememberCard;
	}
	
	@Override
	public HashMap buildParams() {
		var paramsMap = super.buildParams();
		// Masking with 0xffffff drops the alpha byte. The value is zero-padded to six digits, so
		// 0xFF0A0B0C gives "0a0b0c".
		var accentColor = NativeCore.d(1871076742) + String.format("%06x", context.getResources().getColor(R.color.checkout_color_accent) & 0xffffff);
		paramsMap.put(NativeCore.d(1619227277), accentColor);
		// The language is session.region if set, or else the first configured locale's language.
		var locale = session.region;
		var registrationParam = session.registrationMode;
		if (locale == null) {
			locale = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
		}
		// Only the first two characters are kept, and they are lowercased, so "en-US" becomes "en"
		// and "DE" becomes "de"; a shorter value is only lowercased.
		if (locale.length() > 2) {
			locale = locale.substring(0, 2);
		}
		locale = locale.toLowerCase();
		paramsMap.put(NativeCore.d(1393847090), locale);
		// When the customization has allowedKeys, they replace the constructor brands in the first
		// brand entry only. The entry after it always joins the constructor brands.
		var allowedKeys = customization.allowedKeys != null ? new ArrayList<>(customization.allowedKeys) : null;
		var brandsParam = allowedKeys != null ? allowedKeys.toArray(new String[0]) : brands;
		paramsMap.put(NativeCore.d(1882039508), new StringBuilder(NativeCore.d(1482932312)).append(String.join(NativeCore.d(1545477516), brandsParam)).append(NativeCore.d(628910841)).toString());
		paramsMap.put(NativeCore.d(1369762163), String.join(NativeCore.d(240169795), brands));
		paramsMap.put(NativeCore.d(1392317500), String.valueOf(this.rememberCard));
		// This is true for NEVER or FOR_STORED_CARDS, and the next entry is true only for NEVER.
		// So NEVER gives true/true, FOR_STORED_CARDS gives true/false, and any other mode gives
		// false/false.
		paramsMap.put(NativeCore.d(70139712), String.valueOf(registrationParam == ErrorPanel.NEVER || registrationParam == ErrorPanel.FOR_STORED_CARDS));
		paramsMap.put(NativeCore.d(1053424362), String.valueOf(registrationParam == ErrorPanel.NEVER));
		// Each localized resource string fills its own placeholder, so the form follows the device
		// language.
		paramsMap.put(NativeCore.d(409091397), context.getString(R.string.checkout_layout_hint_card_number));
		paramsMap.put(NativeCore.d(1348855560), context.getString(R.string.checkout_layout_hint_card_holder));
		paramsMap.put(NativeCore.d(446030948), context.getString(R.string.checkout_layout_hint_card_expiration_date));
		paramsMap.put(NativeCore.d(306772554), context.getString(R.string.checkout_layout_hint_card_cvv));
		paramsMap.put(NativeCore.d(1744995752), context.getString(R.string.checkout_helper_card_number));
		paramsMap.put(NativeCore.d(785176654), context.getString(R.string.checkout_helper_card_holder));
		paramsMap.put(NativeCore.d(360535276), context.getString(R.string.checkout_helper_expiry_date));
		paramsMap.put(NativeCore.d(1991988218), context.getString(R.string.checkout_helper_cvv));
		paramsMap.put(NativeCore.d(1605574133), context.getString(R.string.checkout_error_card_number_invalid));
		paramsMap.put(NativeCore.d(1452371678), context.getString(R.string.checkout_error_card_holder_invalid));
		paramsMap.put(NativeCore.d(1908081564), context.getString(R.string.checkout_error_expiry_date_invalid));
		paramsMap.put(NativeCore.d(128323207), context.getString(R.string.checkout_error_cvv_invalid));
		paramsMap.put(NativeCore.d(408241104), context.getString(R.string.checkout_layout_text_pay));
		
		return paramsMap;
	}
	
	@Override
	public String buildScript() {
		// The script is a top-level bundle of flags and key-value pairs plus four nested groups,
		// each attached under its own key.
		var script = new ParamsBundle();
		
		script.putKV(NativeCore.d(1385138985), NativeCore.d(1970682053));
		script.put(true, NativeCore.d(1935825341));
		script.put(true, NativeCore.d(922083499));
		script.putKV(NativeCore.d(1367909959), NativeCore.d(1891463905));
		script.put(true, NativeCore.d(164637840));
		script.putKV(NativeCore.d(196210572), NativeCore.d(392056321));
		script.put(new String[] {NativeCore.d(1408393343), NativeCore.d(1597470215), NativeCore.d(1088801201), NativeCore.d(618059743)},
			NativeCore.d(1986389713));
		
		var firstGroup = new ParamsBundle();
		firstGroup.putKV(NativeCore.d(1388659336), NativeCore.d(820062561));
		firstGroup.putKV(NativeCore.d(1840143915), NativeCore.d(1214452561));
		firstGroup.putKV(NativeCore.d(1309681002), NativeCore.d(548162671));
		firstGroup.putKV(NativeCore.d(443650356), NativeCore.d(1202381402));
		script.put(firstGroup, NativeCore.d(165844336));
		
		var secondGroup = new ParamsBundle();
		secondGroup.putKV(NativeCore.d(988213715), NativeCore.d(1548809454));
		secondGroup.putKV(NativeCore.d(2020560307), NativeCore.d(1945949125));
		secondGroup.putKV(NativeCore.d(383873909), NativeCore.d(3230360));
		secondGroup.putKV(NativeCore.d(1078078698), NativeCore.d(236350787));
		script.put(secondGroup, NativeCore.d(1844006821));
		
		var thirdGroup = new ParamsBundle();
		thirdGroup.putKV(NativeCore.d(733109170), NativeCore.d(737850877));
		thirdGroup.putKV(NativeCore.d(1138512180), NativeCore.d(295052483));
		thirdGroup.putKV(NativeCore.d(5744858), NativeCore.d(1643005119));
		thirdGroup.putKV(NativeCore.d(5744858), NativeCore.d(635061990));
		thirdGroup.putKV(NativeCore.d(370447413), NativeCore.d(1090793370));
		script.put(thirdGroup, NativeCore.d(1518278556));
		
		// These two entries are written straight into the bundle's values map, bypassing put and
		// putKV.
		Map values = script.values;
		values.put(NativeCore.d(1453657775), NativeCore.d(1903230426));
		values.put(NativeCore.d(1360993853), NativeCore.d(706650775));
		
		var lastGroup = new ParamsBundle();
		lastGroup.put(false, NativeCore.d(1942023262));
		lastGroup.put(false, NativeCore.d(922083499));
		script.put(lastGroup, NativeCore.d(1886115972));
		
		// The output of describe() gets a fixed suffix, just like the base version's prerender
		// branch.
		return script.describe().concat(NativeCore.d(1471675913));

	}
	
	@Override
	public String fillTemplate(String htmlContent) {
		// This replacement runs on the raw HTML before the script is inserted, so it never touches
		// script text. Base placeholders are substituted last, so any placeholder inside the
		// inserted script is filled too.
		var form = htmlContent.replace(NativeCore.d(1463469603), NativeCore.d(1830471426));
		var js = buildScript();
		
		return super.fillTemplate(form.replace(NativeCore.d(797415291), js).replace(NativeCore.d(1242741795), NativeCore.d(1051620823)));
	}
}
