/*
 * Serializes scan settings into a JSON string through toJson, which builds a top-level object with
 * nested objects for field options and extra measurements. Timeout, delay and interval are first
 * written as given and then rewritten as whole milliseconds. The flag entry is decided last by
 * isAvailable, which checks the page options resolved from the shared DocumentReader instance.
 * getLabelOrDefault and b give other callers the label and the name.
 */
package app.config;

import app.camera.BaseLogger;
import app.docreader.PageOptions;
import app.docreader.ScanDetails;
import app.pages.PageOptionsResolver;
import app.result.Range2;
import app.strings.NativeCore;
import app.util.types.TypeUtils;
import com.ralnevio.documentreader.api.DocumentReader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScanSettingsJson {
    public Boolean active;

    public Integer count;

    /**
     * Multiplied by 1000 in toJson, as are timeout and interval; a null or negative value is left
     * out of the output.
     */
    public Double delay;

    public ScanDetails extraOptions;

    public Boolean flag;

    public String label;

    public String name;

    public FieldOptions options;

    public Double timeout;

    public Boolean enabled;

    public Boolean sendAnalytics;

    public Boolean debug;

    public Boolean verbose;

    public Double interval;

    public Range2[] rules;

    // Locale defaults the reader sets up in its constructor (DocumentReader).
    public String defaultValue;
    public String dateFormat;
    public int regionMode;
    public FieldOptions languageTag;


    public final String toJson() {

        JSONObject data = new JSONObject();

        TypeUtils.putJsonValue(data, NativeCore.d(1394761718), this.label);
        TypeUtils.putJsonValue(data, NativeCore.d(657709326), this.enabled);
        TypeUtils.putJsonValue(data, NativeCore.d(1806647612), this.name);
        // Whatever this write stores is thrown away later: the key is removed, then re-added only
        // as true when isAvailable passes.
        TypeUtils.putJsonValue(data, NativeCore.d(1553147651), this.flag);

        // A zero timeout is still written; only a null or negative value skips it.
        if (this.timeout != null && this.timeout >= (double)0f) {
            TypeUtils.putJsonValue(data,  NativeCore.d(563369204), this.timeout);
        }

        if (this.delay != null && this.delay >= (double)0f) {
            TypeUtils.putJsonValue(data,  NativeCore.d(1785954738), this.delay);
        }

        if (this.interval != null &&  this.interval >= (double)0f) {
            TypeUtils.putJsonValue(data,  NativeCore.d(1755951663), this.interval);
        }

        TypeUtils.putJsonValue(data,  NativeCore.d(1237672042), this.active);

        FieldOptions options = this.options;

        JSONObject fieldOptions = new JSONObject();
        // options is dereferenced without a null check, so a null options makes toJson throw
        // NullPointerException.
        Object s = options.showHint;
        TypeUtils.putJsonValue(fieldOptions,  NativeCore.d(1129656541), s);
        s = options.showDetails;
        TypeUtils.putJsonValue(fieldOptions,  NativeCore.d(1389685990), s);

        // field type codes are mapped to their keys; unknown codes are skipped
        String  [] fields;
        if (options.fieldTypes != null) {
            ArrayList list  = new ArrayList();
            // Code order is kept and duplicates are not removed. For fieldTypes {1, 42, 1}, the
            // array gets the key for code 1 twice, and 42 is skipped because no case matches and
            // key stays null.
            for ( var z : options.fieldTypes){

                String key = null;

                switch(z) {
                    case  0: {
                        // Codes 0 and 3 use the same NativeCore.d arguments as the showHint and
                        // showDetails entries above.
                        key = NativeCore.d(1129656541);
                        break;
                    }
                    case  1: {
                        key = NativeCore.d(977304896);
                        break;
                    }
                    case  2: {
                        key = NativeCore.d(1714727614);
                        break;
                    }
                    case  3: {
                         key = NativeCore.d(1389685990);
                        break;

                    }
                    case  4: {
                         key = NativeCore.d(1075504273);
                        break;

                    }
                    case  5: {
                         key = NativeCore.d(881205995);
                        break;

                    }
                    case  6: {
                         key = NativeCore.d(407190954);
                        break;

                    }
                    case  7: {
                         key = NativeCore.d(95197019);
                        break;
                    }

                    case  8: {
                        key = NativeCore.d(1633087708);
                        break;
                    }

                    case  9: {
                        key = NativeCore.d(420248827);
                        break;
                    }

                    case  10: {
                        key = NativeCore.d(278847102);

                        break;
                    }

                };
                if (key != null) {list.add(key);};               };
            fields = (String[])list.toArray(new String[0]);

        } else {
            // A null fieldTypes still writes the key, with an empty array.
            fields  = new String[]{};

        };

        TypeUtils.putJsonArray(fieldOptions, NativeCore.d(343560285), fields);

        // Extras has no fields, so only its presence matters: any non-null instance produces the
        // same nested object holding the fixed 0.05.
        if ((options.extras != null)) {
            JSONObject fieldOptionsExtras = new JSONObject();
            Object value = 0.05;
            TypeUtils.putJsonValue(fieldOptionsExtras,  NativeCore.d(267318401), value);
            TypeUtils.putJsonValue(fieldOptions,  NativeCore.d(1005476311), fieldOptionsExtras);
        }
        TypeUtils.putJsonValue(data,  NativeCore.d(895735034), fieldOptions);

        TypeUtils.putJsonValue(data,  NativeCore.d(640196215), this.count);

        // The scalar details are always put once extraOptions exists. Each nested sub-object is
        // added only when non-null, using its own toJson.
        if (this.extraOptions != null) {
            JSONObject measurecs = new JSONObject();
            TypeUtils.putJsonValue(measurecs,  NativeCore.d(1027079481),this.extraOptions.width);
            TypeUtils.putJsonValue(measurecs,  NativeCore.d(678474003),this.extraOptions.height);
            TypeUtils.putJsonValue(measurecs,  NativeCore.d(1201086822),this.extraOptions.dpi);
            TypeUtils.putJsonValue(measurecs,  NativeCore.d(715089735),this.extraOptions.confidence);
            TypeUtils.putJsonValue(measurecs,  NativeCore.d(456163613),this.extraOptions.left);
            TypeUtils.putJsonValue(measurecs,  NativeCore.d(626569012),this.extraOptions.top);
            TypeUtils.putJsonValue(measurecs,  NativeCore.d(353579988),this.extraOptions.right);
            TypeUtils.putJsonValue(measurecs,  NativeCore.d(481304373),this.extraOptions.bottom);
            TypeUtils.putJsonValue(measurecs,  NativeCore.d(746661436),this.extraOptions.flags);
            TypeUtils.putJsonValue(measurecs,  NativeCore.d(376191135),this.extraOptions.status);
            TypeUtils.putJsonValue(measurecs,  NativeCore.d(787114288),this.extraOptions.rotation);
            if (this.extraOptions.barcode != null) {
                TypeUtils.putJsonValue(measurecs,  NativeCore.d(567067205),this.extraOptions.barcode.toJson());
            }

            if (extraOptions.signature != null) {
                TypeUtils.putJsonValue(measurecs, NativeCore.d(1468363228),this.extraOptions.signature.toJson());
            }

            if (extraOptions.photo != null) {
                TypeUtils.putJsonValue(measurecs,  NativeCore.d(949289384),this.extraOptions.photo.toJson());
            }

            if (extraOptions.magnetic != null) {
                TypeUtils.putJsonValue(measurecs,  NativeCore.d(48323860),this.extraOptions.magnetic.toJson());
            }

            if (extraOptions.portrait != null) {
                TypeUtils.putJsonValue(measurecs,  NativeCore.d(814042075),this.extraOptions.portrait.toJson());
            }
            TypeUtils.putJsonValue(data, NativeCore.d(1343437039), measurecs);
        }

       TypeUtils.putJsonValue(data,  NativeCore.d(510779409), this.verbose);
        TypeUtils.putJsonValue(data,  NativeCore.d(967999829), this.sendAnalytics);
        TypeUtils.putJsonValue(data,  NativeCore.d(507459654), this.debug);

        // Removes this key if it is present at this point; none of the later puts in this method
        // use the same NativeCore.d argument.
        if (data.has(NativeCore.d(542441111))) {
            data.remove(NativeCore.d(542441111));
        }

        // seconds are written again as milliseconds
        if (this.timeout != null && this.timeout >= (double)0f) {
            try {
                // Replaces the seconds value written above with an int of milliseconds, truncated
                // toward zero: 2.5 becomes 2500 and 0.0004 becomes 0, and anything above about
                // 2147483.647 seconds saturates at Integer.MAX_VALUE.
                data.put(NativeCore.d(563369204),  (int) (1000d * this.timeout));
            } catch (JSONException e) {
                ((BaseLogger) DocumentReader.instance().data).getClass();
             }
        }

        // Both rewrites share one try, so a JSONException from the delay put skips the interval
        // rewrite and leaves interval in its first-written form.
        try {
            if (this.delay != null && this.delay >= (double)0f) {
                data.put(NativeCore.d(1785954738),  (int) (1000d * this.delay));
            }
            if (this.interval != null && this.interval >= (double)0f) {
                data.put(NativeCore.d(1755951663),   (int) (1000d * this.interval));
            }

        } catch (JSONException e) {
            ((BaseLogger) DocumentReader.instance().data).getClass();
        }

        data.optJSONObject( NativeCore.d(1132104345));

        // the flag is only sent when no extra options are set and the feature is available
        data.remove(NativeCore.d(1553147651));

        // isAvailable treats a null flag as false, so in that case the key is absent rather than
        // written as false.
        if ((this.extraOptions == null)  && (this.isAvailable())) {
            try {
                data.put(NativeCore.d(1553147651), true);
            } catch (JSONException e) {
                ((BaseLogger) DocumentReader.instance().data).getClass();
            }
        }

        DocumentReader.instance().screenOptions.getClass();

        return data.toString();
    }

    /**
     * The scenario these settings run ("FullAuth", "Capture", ...): its name.
     */
    public final String b() {
        return this.name;
    }

    /**
     * Never returns null: a null label falls back to a fixed NativeCore.d string.
     */
    public final String getLabelOrDefault() {
        String label = this.label;
        if (label != null) {
            return label;
        }
        return NativeCore.d(1176824052);
    }

    /**
     * True only when page options resolve for the reader's current scan config, are enabled, and
     * flag is Boolean true. A null flag, unresolved options or disabled options all give false.
     * Each call resolves again through the shared DocumentReader instance.
     */
    public final boolean isAvailable() {
        PageOptions info = PageOptionsResolver.resolve(DocumentReader.instance().scanConfig.b());
        if (info != null && info.enabled) {
            Boolean flag = this.flag;
            if (flag != null && flag) {
                return true;
            }
        }
        return false;
    }
}
