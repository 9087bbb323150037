/*
 * Downloads pending signed commands over REST, turns each into an EvsazaCommand and returns them
 * in a queue ordered by expiry. fetchCommands sends a GET carrying the JTI last stored in the
 * datastore, asks the token manager to re-register when a response header says so, and treats a
 * null response, any non-200 status or a blank body as no commands. Each array element supplies a
 * name, a signed string and a received date, which parseCommand splits, rebuilds into claims and
 * checks for required fields. Elements that fail with a JSON error or any exception from
 * parseCommand are logged and skipped while the loop goes on.
 */
package com.peltara.evsaza;

import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.JSONObjectUtils;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import app.strings.NativeCore;
import app.parcel.StringUtils2;

import com.peltara.androidcommons.util.DateUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.evsaza.android.AndroidEvsazaDatastore;
import com.peltara.micropushmanagercore.EvsazaTokenManager;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches, validates and parses command from the command REST endpoint.
 */
public final class EvsazaCommandFetcher {

    public static final Logger LOG = LoggerFactory.getLogger(EvsazaCommandFetcher.class);
    /**
     * Built once and reused for every command request.
     */
    public static final RetryPolicy RETRY_POLICY = new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 4, 1.0f);
    public final EvsazaTokenManager tokenManager;
    public final LookoutRestClient restClient;
    public final EvsazaMetrics metrics;
    public final SystemWrapper systemWrapper;
    public final AndroidEvsazaDatastore datastore;

    /**
     * Keeps the collaborators in final fields: fetchCommands uses the datastore, client, token
     * manager and metrics, and the system wrapper supplies a fallback receive time.
     */
    public EvsazaCommandFetcher(EvsazaDependencies dependencies, EvsazaMetrics metrics, AndroidEvsazaDatastore datastore, LookoutRestClient restClient,
        SystemWrapper systemWrapper, EvsazaTokenManager tokenManager) {

        this.metrics = metrics;
        this.datastore = datastore;
        this.restClient = restClient;
        this.systemWrapper = systemWrapper;
        this.tokenManager = tokenManager;
    }

    /**
     * Fetches and parses commands from the command REST endpoint.
     *
     * @return A {@code PriorityQueue} with  commands ordered by expiry dates; empty if no commands were found.
     */
    public final PriorityQueue<EvsazaCommand> fetchCommands() throws LookoutRestException, RateLimitException {

        // Get commands from REST endpoint
        metrics.record(2, Boolean.toString(true));
        // The previously stored JTI is sent as the only URL parameter.
        final Map<String, String> urlParams = new HashMap<String, String>();
        String previousJti = String.valueOf(datastore.getCurrentJti());
        urlParams.put(NativeCore.get(327316382), previousJti);
        // Create and send request to get the commands
        final LookoutRestRequest request = new LookoutRestRequest.GetRequestBuilder(NativeCore.get(1188064781)).retryPolicy(RETRY_POLICY).urlParams(urlParams).build();
        // dispatchRequest may return null; like a 204, that leaves responseBody null and ends in
        // an empty queue.
        final LookoutRestResponse response = restClient.dispatchRequest(request);
        String responseBody = null;

        final String tag = NativeCore.get(1859607707);
        if (response == null) {
            LOG.error(NativeCore.get(703123381), tag);
        } else {
            final String reregisterHeaderValue = response.getHeaders().get(NativeCore.get(1236442037));

            // Boolean.parseBoolean ignores case, so "TRUE" triggers re-registration while "yes" or
            // "1" does not; re-registration happens whatever the status code and does not stop the
            // body from being read.
            if ((reregisterHeaderValue != null) && Boolean.parseBoolean(reregisterHeaderValue)) {
                LOG.error(NativeCore.get(1558911718), tag);
                tokenManager.reRegisterToken();
            }

            // Get command response body
            if (response.getHttpStatusCode() == 200) {
                // The body is read only for HTTP 200 and decoded as UTF-8.
                responseBody = new String(response.getBody(), LookoutCharsets.UTF_8);
            } else if (response.getHttpStatusCode() != 204) {
                // Only statuses other than 200 and 204 are logged, with their code; a 204 means no
                // content and stays silent.
                LOG.error(NativeCore.get(1423200987), tag, response.getHttpStatusCode());
            }
        }

        // Recorded even when the request produced no body.
        metrics.record(3, Boolean.toString(true));

        // If there isn't a command to fetch, that's OK we'll treat it as no commands
        if (StringUtils2.isBlank(responseBody)) {
            // isBlank covers null, empty and whitespace-only bodies, so all of them yield an empty
            // queue rather than an error.
            LOG.info(NativeCore.get(223610155), tag);
            return new PriorityQueue<EvsazaCommand>();
        }
        // Parse the commands
        final JSONArray jsonCommands;

        try {
            // Malformed JSON, or a top-level value that is not an array, makes the constructor
            // throw JSONException; the fetch then returns an empty queue instead of propagating.
            jsonCommands = new JSONArray(responseBody);
        } catch (final JSONException ex) {
            LOG.error(NativeCore.get(1975969057), ex);
            return new PriorityQueue<EvsazaCommand>();
        }

        int numCommands = jsonCommands.length();
        // Five is only an initial capacity; the queue grows. Ordering comes from
        // EvsazaCommand.compareTo, so the head has the earliest expiry.
        final PriorityQueue<EvsazaCommand> parsedCommands = new PriorityQueue<EvsazaCommand>(5);

        // Parse all of the commands
        for (int i = 0; i < numCommands; i++) {
            final JSONObject jsonCommand;
            String name;
            String signedCommand;
            long receivedAt;

            // getJSONObject and getString throw JSONException for a missing key or wrong type,
            // which jumps to the outer catch and skips just this element.
            try {
                jsonCommand = jsonCommands.getJSONObject(i);
                signedCommand = jsonCommand.getString(NativeCore.get(145222518));
                name = jsonCommand.getString(NativeCore.get(2141817211));

                try {
                    String dateStr = jsonCommand.getString(NativeCore.get(556026893));
                    // A missing or unparseable date does not drop the command; it falls back to
                    // the device's current time in milliseconds.
                    receivedAt = DateUtils.serverIso8601ToDate(dateStr).getTime();
                } catch (ParseException | JSONException e) {
                    LOG.error(NativeCore.get(395221447), e);
                    receivedAt = systemWrapper.currentTimeMillis();
                }
            } catch (final JSONException ex) {
                LOG.error(NativeCore.get(1119353349), ex);
                continue;
            }

            try {
                // parseCommand can throw IllegalArgumentException, ParseException,
                // EvsazaCommandException or NumberFormatException; catching Exception logs any of
                // them with the command name and keeps the remaining elements.
                final EvsazaCommand command = parseCommand(name, signedCommand, receivedAt);
                parsedCommands.add(command);
            } catch (final Exception ex) {
                LOG.error(NativeCore.get(1771414416) + name, ex);
            }
        }

        // Iterating a PriorityQueue gives no sorted order; only poll or peek return the earliest
        // expiry first.
        return parsedCommands;
    }


    /**
     * Parses a fetched command.
     *
     * @param commandName   The name of the command.
     * @param signedCommand The signed command to be parsed.
     * @return A new EvsazaCommand containing the parsed command.
     */
    public final EvsazaCommand parseCommand(String commandName, String signedCommand, long receivedAt)
        throws EvsazaCommandException, ParseException {

        // Unchecked and not declared; fetchCommands catches it through its Exception handler.
        if (StringUtils2.isBlank(commandName) || StringUtils2.isBlank(signedCommand)) {
            throw new IllegalArgumentException(NativeCore.get(651514288));
        }

        // Parse the signed command
        final String trimmed = signedCommand.trim();
        final String separator = NativeCore.get(1320460824);
        // The token is split by hand. For example, with a one-character separator and segments of
        // lengths 3, 4 and 2: firstSeparator is 3, secondStart 4, secondSeparator 8, thirdStart 9,
        // and the third search returns -1, giving parts [0,3), [4,8) and [9,end).
        final int firstSeparator = trimmed.indexOf(separator);
        // Fewer than two separators cannot hold three parts, so parsing stops with offset 0.
        if (firstSeparator == -1) {
            throw new ParseException(NativeCore.get(336166854), 0);
        }
        final int secondStart = firstSeparator + 1;
        final int secondSeparator = trimmed.indexOf(separator, secondStart);
        if (secondSeparator == -1) {
            throw new ParseException(NativeCore.get(787755798), 0);
        }
        final int thirdStart = secondSeparator + 1;
        final int thirdSeparator = trimmed.indexOf(separator, thirdStart);
        final Base64URL[] parts;
        // Exactly two separators produce three parts.
        if (thirdSeparator == -1) {
            parts = new Base64URL[]{new Base64URL(trimmed.substring(0, firstSeparator)), new Base64URL(trimmed.substring(secondStart, secondSeparator)),
                    new Base64URL(trimmed.substring(thirdStart))};
        } else {
            // Three separators produce neither three nor five parts and are rejected below; more
            // than four are rejected as well.
            final int fourthStart = thirdSeparator + 1;
            final int fourthSeparator = trimmed.indexOf(separator, fourthStart);
            if (fourthSeparator == -1) {
                throw new ParseException(NativeCore.get(89569606), 0);
            }
            if (trimmed.indexOf(separator, fourthSeparator + 1) != -1) {
                throw new ParseException(NativeCore.get(128408486), 0);
            }
            // Exactly four separators produce five parts, which the length check below then
            // rejects.
            parts = new Base64URL[]{new Base64URL(trimmed.substring(0, firstSeparator)), new Base64URL(trimmed.substring(secondStart, secondSeparator)),
                    new Base64URL(trimmed.substring(thirdStart, thirdSeparator)), new Base64URL(trimmed.substring(fourthStart, fourthSeparator)),
                    new Base64URL(trimmed.substring(fourthSeparator + 1))};
        }
        // Only the three-part form is accepted
        if (parts.length != 3) {
            // Only a token with exactly two separators gets past this point.
            throw new ParseException(NativeCore.get(1546733239), 0);
        }
        // The claims are built from the payload below.
        final SignedJWT parsedCommand = new SignedJWT(parts[0], parts[1], parts[2]);
        JWTClaimsSet params = null;
        // The claim keys are read once here and reused both when converting the payload and when
        // validating the fields.
        final String bodyKey = NativeCore.get(1853257359);
        final String expiryKey = NativeCore.get(1533548398);
        final String tokenKey = NativeCore.get(1867363951);

        // Build the parameter map from the payload if it has not been parsed yet
        if (params == null) {
            // A null payload text or a parse failure both leave values null, which leads to the
            // ParseException below.
            final String payloadText = parsedCommand.getPayload().toString();
            Map<String, Object> values;
            if (payloadText != null) {
                try {
                    values = JSONObjectUtils.parse(payloadText, -1);
                } catch (ParseException e) {
                    values = null;
                }
            } else {
                values = null;
            }
            if (values == null) {
                throw new ParseException(NativeCore.get(994244853), 0);
            }
            Set<String> registeredNames = JWTClaimsSet.getRegisteredNames();
            // LinkedHashMap keeps the payload's key order, so claims reach the builder in that
            // order.
            final LinkedHashMap<String, Object> converted = new LinkedHashMap<>();
            for (String key : values.keySet()) {
                final String multiValueKey = NativeCore.get(2070472599);
                final String thirdReadKey = NativeCore.get(1396606390);
                final String secondReadKey = NativeCore.get(1940841198);
                final String firstReadKey = NativeCore.get(1437176824);
                // The multi-value claim is normalised: a single string "x" becomes the list ["x"],
                // a list is kept as a string list, a null stays null, and any other type is
                // rejected.
                if (key.equals(multiValueKey)) {
                    final Object value = values.get(multiValueKey);
                    if (value instanceof String) {
                        final List<String> list = new ArrayList<>();
                        list.add((String) JSONObjectUtils.getString(values, multiValueKey));
                        converted.put(multiValueKey, list);
                    } else if (value instanceof List) {
                        converted.put(multiValueKey, JSONObjectUtils.getStringList(values, multiValueKey));
                    } else if (value != null) {
                        throw new ParseException(NativeCore.get(1769487247), 0);
                    } else {
                        converted.put(multiValueKey, null);
                    }
                } else if (key.equals(firstReadKey)) {
                    // These claims hold seconds and are turned into Date by multiplying by 1000; a
                    // value of 5 becomes 5000 ms after the epoch.
                    converted.put(firstReadKey, new java.util.Date(JSONObjectUtils.getLong(values, firstReadKey) * 1000L));
                } else if (key.equals(secondReadKey)) {
                    converted.put(secondReadKey, new java.util.Date(JSONObjectUtils.getLong(values, secondReadKey) * 1000L));
                } else if (key.equals(tokenKey)) {
                    // The token and expiry are read with getString, which rejects non-string
                    // values with ParseException; a numeric expiry therefore fails here.
                    converted.put(tokenKey, (String) JSONObjectUtils.getString(values, tokenKey));
                } else if (key.equals(expiryKey)) {
                    converted.put(expiryKey, (String) JSONObjectUtils.getString(values, expiryKey));
                } else if (key.equals(thirdReadKey)) {
                    converted.put(thirdReadKey, new java.util.Date(JSONObjectUtils.getLong(values, thirdReadKey) * 1000L));
                } else if (key.equals(bodyKey)) {
                    // The body may be a string or a number; a number becomes its decimal text, so
                    // 42 is stored as "42", while other non-null types are rejected.
                    final Object value = values.get(bodyKey);
                    if (value instanceof String) {
                        converted.put(bodyKey, (String) JSONObjectUtils.getString(values, bodyKey));
                    } else if (value instanceof Number) {
                        converted.put(bodyKey, String.valueOf(value));
                    } else if (value != null) {
                        throw new ParseException(NativeCore.get(989275923), 0);
                    } else {
                        converted.put(bodyKey, null);
                    }
                } else {
                    // Keys not handled above are copied unchanged.
                    converted.put(key, values.get(key));
                }
            }
            final JWTClaimsSet.Builder claims = new JWTClaimsSet.Builder();
            for (Map.Entry<String, Object> entry : converted.entrySet()) {
                claims.claim(entry.getKey(), entry.getValue());
            }
            params = claims.build();
        }

        // A token whose signature part is missing is rejected before its fields are checked.
        if (parsedCommand.getSignature() == null) {
            throw new EvsazaCommandException(NativeCore.get(448732502));
        }

        // Validate the JSON Fields

        // Validate the token in JSON
        String token = null;
        // A failed string read counts as missing, so both cases throw EvsazaCommandException.
        try {
            // A value that is not a string throws ParseException; it is treated as missing so the
            // blank check below reports it.
            token = params.getStringClaim(tokenKey);
        } catch (ParseException e) {
            // treated as a missing field below
        }

        // A blank or missing token claim is rejected.
        if (StringUtils2.isBlank(token)) {
            throw new EvsazaCommandException(NativeCore.get(1982664554));
        }

        // Validate the body in JSON
        String body = null;
        try {
            // A body that cannot be read as a string counts as missing, like the token.
            body = params.getStringClaim(bodyKey);
        } catch (ParseException e) {
            // treated as a missing field below
        }

        // A blank or missing body claim is rejected.
        if (StringUtils2.isBlank(body)) {
            throw new EvsazaCommandException(NativeCore.get(1512673734));
        }

        // Validate the kind field in JSON
        final String kind = params.getStringClaim(NativeCore.get(1341933761));

        // Unlike the other fields, a non-string kind is not caught here and propagates as
        // ParseException.
        if (StringUtils2.isBlank(kind)) {
            throw new EvsazaCommandException(NativeCore.get(995524296));
        }

        // Validate the expiry in JSON
        Long expiry = null;
        String expiryStr = null;
        try {
            // An expiry that cannot be read as a string is treated as missing.
            expiryStr = params.getStringClaim(expiryKey);
        } catch (ParseException e) {
            // treated as a missing field below
        }

        // Because a blank expiry is rejected here, every command returned has a non-null
        // expiresAt.
        if (StringUtils2.isBlank(expiryStr)) {
            throw new EvsazaCommandException(NativeCore.get(1329308890));
        }

        // The expiry text must be a decimal integer: "1700" becomes 1700L, while text that is not
        // a number throws NumberFormatException.
        expiry = Long.valueOf(expiryStr);

        // The command's signedToken field receives the token claim, and payload receives the body
        // claim.
        return new EvsazaCommand(commandName, token, body, kind, expiry, receivedAt);
    }


}
