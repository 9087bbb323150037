/*
 * Plain holder for an API reply: status, message, error strings and a JSON data object, all public
 * and left null until set.
 */
package model;

import java.util.List;

import org.json.JSONObject;

public final class ResponseModel {
    public String status;
    public String message;
    public List<String> errors;
    public JSONObject data;
}
