/*
 * Holds the settings for Face API requests and converts them to and from JSON. toJsonObject writes
 * every field and nests the optional search settings and the faceCreate response in sub-objects
 * only when they are set. fromJson reads them back and keeps each field's default when its key is
 * missing. Each key name comes from its own NativeCore.getString id, and the writer and the reader
 * use separate ids.
 */
package com.ralnevio.documentreader.api.params;

import app.util.types.TypeUtils;

import app.camera.BaseLogger;

import androidx.annotation.Keep;

import com.ralnevio.documentreader.api.DocumentReader;

import java.util.Arrays;
import java.util.List;

import model.ResponseModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

@Keep
public class FaceApiParams {
    /**
     * url and mode get NativeCore strings as defaults, so an object made with new, or read from
     * JSON without these keys, already has values.
     */
    private String url = NativeCore.getString(1101280942);
    private String mode = NativeCore.getString(1524973755);
    private a_2 search;
    private ResponseModel faceCreate;
    /**
     * Default 75; fromJson keeps it when the threshold key is absent.
     */
    private int threshold = 75;
    /**
     * Default 3000; fromJson also keeps it when the key is absent.
     */
    private int serviceTimeout = 3000;
    private String proxy;
    private String proxyUserPwd;
    /**
     * Boxed so that null can mean not set; fromJson leaves it null unless the key is present.
     */
    private Integer proxyType;

    /**
     * Get base url for Face API request (See {@link #setUrl(String)})
     * @return url for Face API request
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set base url.
     * @param url base url for Face API request
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Get mode to use Face API server
     * @return mode to use Face API server
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Search database
     * @return search optional parameter
     */
    public a_2 getSearch() {
        return search;
    }

    /**
     * Search database.
     * @param search optional parameter
     */
    public void setSearch(a_2 search) {
        this.search = search;
    }

    public ResponseModel getFaceCreate() {
        return faceCreate;
    }

    public void setFaceCreate(ResponseModel faceCreate) {
        this.faceCreate = faceCreate;
    }

    /**
     * Минимальный порог баллов. Значение по умолчанию — 75.
     */
    public int getThreshold() {
        return threshold;
    }

    /**
     * Минимальный порог баллов. Значение по умолчанию — 75.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Время ожидания при подключении к серверу Face API.
     */
    public int getServiceTimeout() {
        return serviceTimeout;
    }

    /**
     * Время ожидания при подключении к серверу Face API.
     */
    public void setServiceTimeout(int serviceTimeout) {
        this.serviceTimeout = serviceTimeout;
    }

    /**
     * Параметр прокси для Face API.
     */
    public String getProxy() {
        return proxy;
    }

    /**
     * Параметр прокси для Face API.
     */
    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    /**
     * Параметр прокси для Face API.
     */
    public String getProxyUserPwd() {
        return proxyUserPwd;
    }

    /**
     * Параметр прокси для Face API.
     */
    public void setProxyUserPwd(String proxyUserPwd) {
        this.proxyUserPwd = proxyUserPwd;
    }

    /**
     * Параметр типа proxy.
     */
    public Integer getProxyType() {
        return proxyType;
    }

    /**
     * Параметр типа proxy.
     */
    public void setProxyType(Integer proxyType) {
        this.proxyType = proxyType;
    }

    /**
     * Builds a new JSONObject on each call, so later changes to the returned object do not reach
     * these params.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        TypeUtils.putJsonValue(jsonObject, NativeCore.getString(1616002008), url);
        TypeUtils.putJsonValue(jsonObject, NativeCore.getString(764042255), mode);
        // one key serves both the search score and the threshold
        String sharedKey = NativeCore.getString(1628121277);
        // The nested search object is written only when search is set: a and b as plain values, c
        // as an array.
        if (search != null) {
            JSONObject jsonSearch = new JSONObject();
            TypeUtils.putJsonValue(jsonSearch, NativeCore.getString(1449249351), search.a);
            TypeUtils.putJsonValue(jsonSearch, sharedKey, search.b);
            TypeUtils.putJsonArray(jsonSearch, NativeCore.getString(50732593), search.c);
            TypeUtils.putJsonValue(jsonObject, NativeCore.getString(1728074310), jsonSearch);
        }
        // The top-level threshold uses the same key name as b inside the nested search object;
        // they sit at different levels, so they don't overwrite each other.
        TypeUtils.putJsonValue(jsonObject, sharedKey, threshold);
        TypeUtils.putJsonValue(jsonObject, NativeCore.getString(2137814082), serviceTimeout);
        TypeUtils.putJsonValue(jsonObject, NativeCore.getString(1857301634), proxy);
        TypeUtils.putJsonValue(jsonObject, NativeCore.getString(1881437771), proxyUserPwd);
        TypeUtils.putJsonValue(jsonObject, NativeCore.getString(193610672), proxyType);
        if (faceCreate != null) {
            JSONObject jsonFaceCreate = new JSONObject();
            // With null errors, no errors array is written at all, rather than an empty one.
            if(faceCreate.errors != null) {
                JSONArray jsonErrors = new JSONArray();
                for(String error: faceCreate.errors) {
                    jsonErrors.put(error);
                }

                // A failed put only drops the errors array; status, data and message are still
                // attempted below.
                try { jsonFaceCreate.put(NativeCore.getString(1116924454), jsonErrors); } catch (JSONException e) { ((BaseLogger) DocumentReader.instance().data).getClass(); }
            }
            // status, data and message share one try, so if putting status throws, data and
            // message are skipped too.
            try {
                jsonFaceCreate.put(NativeCore.getString(710953757), faceCreate.status);
                jsonFaceCreate.put(NativeCore.getString(1535818661), faceCreate.data);
                // message is left out when null; fromJson mirrors this by treating an empty or
                // missing message as unset.
                if (faceCreate.message != null) {
                    jsonFaceCreate.put(NativeCore.getString(2009949078), faceCreate.message);
                }
            } catch (JSONException e) {
                ((BaseLogger) DocumentReader.instance().data).getClass();
            }

            TypeUtils.putJsonValue(jsonObject, NativeCore.getString(1940281490), jsonFaceCreate);
        }
        return jsonObject;
    }

    /**
     * Returns null for null input; otherwise it starts from a default object, so every key missing
     * from object keeps that default.
     */
    public static FaceApiParams fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }

        FaceApiParams params = new FaceApiParams();
        params.url = object.optString(NativeCore.getString(1278676586), params.url);
        params.mode = object.optString(NativeCore.getString(1589768786), params.mode);
        JSONObject objSearch = object.optJSONObject(NativeCore.getString(159168244));
        // one key serves both the search score and the threshold
        String sharedKey = NativeCore.getString(102210439);
        // search stays null unless the nested object exists; inside it a missing a falls back to
        // 100 and a missing b to 1.0.
        if (objSearch != null) {
            a_2 search = new a_2();
            search.a = 100;
            search.b = 1.0F;
            params.search = search;
            search.a = objSearch.optInt(NativeCore.getString(2044881809), 100);
            // optDouble gives a double that is narrowed to float: 0.85 is stored as 0.85F.
            search.b = (float) objSearch.optDouble(sharedKey, search.b);
            search.c = TypeUtils.optStringArray(objSearch, NativeCore.getString(113998309));
        }
        JSONObject faceCreate = object.optJSONObject(NativeCore.getString(575208465));
        if (faceCreate != null) {
            // optString returns an empty string for a missing key, so status is not null here.
            String status = faceCreate.optString(NativeCore.getString(938667844));
            // Arrays.asList gives a fixed-size list: callers can replace its elements but can't
            // add or remove any.
            List<String> errors = Arrays.asList(TypeUtils.optStringArray(faceCreate, NativeCore.getString(848384480)));
            JSONObject data = faceCreate.optJSONObject(NativeCore.getString(1897427565));

            ResponseModel model = new ResponseModel();
            model.status = status;
            model.data = data;
            model.errors = errors;

            String message = faceCreate.optString(NativeCore.getString(175389970));
            // An empty or missing message leaves model.message null, which matches toJsonObject
            // writing message only when it is non-null.
            if (!message.isEmpty()) {
                model.message = message;
            }

            params.faceCreate = model;
        }
        // Read from the top level with sharedKey, the same name that b uses inside search.
        params.threshold = object.optInt(sharedKey, params.threshold);
        params.serviceTimeout = object.optInt(NativeCore.getString(1857430557), params.serviceTimeout);
        String proxyKey = NativeCore.getString(1586833620);
        // has() decides presence, so a missing key gives null instead of optString's empty string.
        params.proxy = object.has(proxyKey) ? object.optString(proxyKey) : null;
        String proxyUserPwdKey = NativeCore.getString(138832290);
        params.proxyUserPwd = object.has(proxyUserPwdKey) ? object.optString(proxyUserPwdKey) : null;
        String proxyTypeKey = NativeCore.getString(475598167);
        // A present but non-numeric proxy type becomes 0 through optInt, while a missing one stays
        // null.
        params.proxyType = object.has(proxyTypeKey) ? object.optInt(proxyTypeKey) : null;

        return params;
    }

    /** Параметры поиска в базе. */
    public static final class a_2 {
        /** Ограничение запроса на поиск в базе. */
        public int a;
        /** Порог проверки. */
        public float b;
        /** Поля, возвращаемые запросом на поиск в базе. */
        public String[] c;
    }
}
