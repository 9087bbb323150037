/*
 * Holds a key's alias, OU and CN. toString writes the text that the adapter stores and compares,
 * and the string constructor parses that text back as JSON.
 */
package com.peltara.androidcrypt;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyInfo {
    public final String alias;
    public final String ou;
    public final String cn;

    public KeyInfo(String alias, String ou, String cn) {
        this.alias = alias;
        this.ou = ou;
        this.cn = cn;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getCn() {
        return cn;
    }

    public String getOu() {
        return ou;
    }

    @Override
    public String toString() {
        return "{alias: \"" + this.alias + "\", ou: \"" + this.ou + "\" , cn: \"" + this.cn + "\"}";
    }

    /**
     * getString throws JSONException when any of the three fields is absent, so partial data fails
     * as a whole.
     */
    public KeyInfo(String serializedData) throws JSONException {
        JSONObject jsonObject = new JSONObject(serializedData);

        this.alias = jsonObject.getString(Constants.ALIAS);
        this.ou = jsonObject.getString(Constants.OU);
        this.cn = jsonObject.getString(Constants.CN);
    }
}
