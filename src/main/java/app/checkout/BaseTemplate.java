/*
 * Builds a map from placeholder keys to checkout values and substitutes it into an HTML string.
 * buildParams collects the session id, mode, return URL, checkout id and the script from
 * buildScript. fillTemplate calls buildParams and replaces every occurrence of each key in the
 * HTML. Subclasses override buildParams and buildScript, and fillTemplate picks up their entries
 * through dynamic dispatch.
 */
package app.checkout;

import app.checkout.model.CheckoutRequest;
import app.checkout.model.ParamsBundle;
import app.parcel.Logger2;
import app.strings.NativeCore;

import android.content.Context;

import com.zentero.mobile.connect.checkout.dialog.AppReturnUrl;
import com.zentero.mobile.connect.provider.ProviderMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BaseTemplate {
	
	public final Context context;
	public final CheckoutRequest session;
	public final String checkoutId;
	
	public BaseTemplate(Context context, CheckoutRequest session, String checkoutId) {
		this.context = context;
		this.session = session;
		this.checkoutId = checkoutId;
	}
	
	public HashMap buildParams() {
		var paramsMap = new HashMap<>();
		
		paramsMap.put(NativeCore.d(673566523), session.checkoutId);
		// LIVE mode selects the first value; every other mode selects the second.
		paramsMap.put(NativeCore.d(561732097), session.mode == ProviderMode.LIVE ? NativeCore.d(1486156774) : NativeCore.d(1599388972));
		paramsMap.put(NativeCore.d(251263116), AppReturnUrl.of(context));
		paramsMap.put(NativeCore.d(1726613756), checkoutId);
		paramsMap.put(NativeCore.d(1235113480), NativeCore.d(876955311));
		paramsMap.put(NativeCore.d(1745312825), buildScript());
		paramsMap.put(NativeCore.d(1036977605), NativeCore.d(876955311));
		
		return paramsMap;
	}
	
	public String buildScript() {
		// The script is looked up by checkoutId and cast to ParamsBundle; when nothing is stored,
		// a fixed fallback string is used instead.
		var prerender = (ParamsBundle) session.errorMessages.get(checkoutId);
		var js = prerender != null ? prerender.describe().concat(NativeCore.d(907014115)) : NativeCore.d(681047534);
		
		Logger2.logInfo(null, NativeCore.d(1310243123) + js);
		
		return js;
	}
	
	public String fillTemplate(String html) {
		var paramsMap = buildParams();
		
		// Replacements run in HashMap iteration order, and each pass rewrites every occurrence of
		// its key.
		for (Map.Entry entry : (Set<Map.Entry>) paramsMap.entrySet()) {
			if (entry.getKey() == null) {
				continue;
			}
			// A null value is replaced with a fixed string, so its placeholder never survives.
			html = html.replace((CharSequence)entry.getKey(), entry.getValue() != null ? (CharSequence)entry.getValue() : NativeCore.d(1186463351));
		}
		
		return html;
	}
}
