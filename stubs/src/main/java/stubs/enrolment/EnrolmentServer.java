/*
 * Stand-in for the enrolment REST server (the v1/... API of app/net/ApiService.kt), which can't be
 * had here. A small HTTP server on loopback that keeps what it is sent (applicants, login codes and
 * the tokens it issues, enrolments, questionnaires, uploaded files, support tickets, calibrations,
 * audits, blocks) and answers from it; embassies, visa types, nationalities, the latest
 * app version and the lookups come from its configuration (config.json beside this class, or a file
 * given to main). JSON field names are those of the app's models. It sends no e-mail: the login
 * codes it issues are kept in an outbox that the caller reads (codeSentTo). Payments are unpaid
 * until the caller's own pay(checkoutId), and it ships no voucher: a code is redeemable, once, only
 * after the caller's own issueVoucher(code); it issues no licence.
 */
package stubs.enrolment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class EnrolmentServer {

    /** Paths (after v1/) that need no bearer token: ApiService.endpoints. */
    private static final List<String> OPEN_PATHS = Arrays.asList(
            "oauth/passwordless", "oauth/token", "oauth/verify-passwordless", "pow_settings",
            "versioning/check_for_update", "supports/lookups", "supports/submit_request",
            "supports/update_support_ticket", "supports/");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject config;
    private HttpServer server;

    /** Everything the server was sent, by kind. */
    private final Map<String, Applicant> applicants = new HashMap<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, String> loginTokens = new HashMap<>();
    private final Map<String, JsonObject> pendingCodes = new HashMap<>();
    private final Map<String, Enrolment> enrolments = new LinkedHashMap<>();
    private final Map<String, JsonObject> questionnaires = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tickets = new LinkedHashMap<>();
    private final Map<String, Checkout> checkouts = new HashMap<>();
    private final List<JsonObject> audits = new ArrayList<>();
    private final List<String> vouchers = new ArrayList<>();

    static final class Applicant {
        final String email;
        final String referenceId = UUID.randomUUID().toString();
        String calibrationData;
        boolean blocked;
        Applicant(String email) { this.email = email; }
    }

    static final class Session {
        final Applicant applicant;
        final String scope;
        JsonObject passportInfo;
        String applicantInfoChecksum;
        String fingersChecksum;
        Session(Applicant applicant, String scope) { this.applicant = applicant; this.scope = scope; }
    }

    static final class Enrolment {
        final String uuid = UUID.randomUUID().toString();
        final String created = Instant.now().toString();
        JsonObject request;
        JsonObject invoice;
        String visaTypeName;
        String embassyName;
        boolean paid;
    }

    static final class Upload {
        final String uuid = UUID.randomUUID().toString();
        int category;
        byte[] bytes;
    }

    static final class Checkout {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final String ndc = UUID.randomUUID().toString();
        Enrolment enrolment;
        String amount;
    }

    /** An answer with a status other than 200. */
    static final class Reply extends RuntimeException {
        final int status;
        final JsonElement body;
        Reply(int status, JsonElement body) { super(null, null, false, false); this.status = status; this.body = body; }
    }

    public EnrolmentServer(JsonObject config) {
        this.config = config;
    }

    /** The configuration shipped with the stand-in. */
    public static JsonObject defaultConfig() {
        try (InputStream in = EnrolmentServer.class.getResourceAsStream("config.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on the loopback address at the given port, 0 for any free one. */
    public EnrolmentServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL for the app's enrolment.base_url setting, ending in a slash. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** The outbox: the last login code sent to this address, or null. */
    public synchronized String codeSentTo(String email) {
        JsonObject pending = pendingCodes.get(email);
        return pending == null ? null : pending.get("code").getAsString();
    }

    /** The payer's side of the payment gateway: marks the checkout's enrolment paid. */
    public synchronized void pay(String checkoutId) {
        Checkout checkout = checkouts.get(checkoutId);
        if (checkout == null) throw new IllegalArgumentException("unknown checkout " + checkoutId);
        checkout.enrolment.paid = true;
    }

    /** The voucher issuer's side: makes the code redeemable once. */
    public synchronized void issueVoucher(String code) {
        vouchers.add(code);
    }

    /** The audits received, oldest first. */
    public synchronized List<JsonObject> audits() {
        return new ArrayList<>(audits);
    }

    /** The bytes of an uploaded file, or null. */
    public synchronized byte[] upload(String attachmentUuid) {
        Upload upload = uploads.get(attachmentUuid);
        return upload == null ? null : upload.bytes;
    }

    /** Usage: EnrolmentServer [port [config.json]]; prints the base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        JsonObject config = args.length > 1
                ? JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8)).getAsJsonObject()
                : defaultConfig();
        System.out.println(new EnrolmentServer(config).start(port).baseUrl());
    }

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8).substring("/v1/".length()).trim();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                Session session = OPEN_PATHS.stream().anyMatch(path::startsWith) ? null : session(exchange, path);
                body = route(exchange, path, query, raw, session);
            }
            if (path.equals("audits")) status = 201;
        } catch (Reply reply) {
            status = reply.status;
            body = reply.body;
        } catch (RuntimeException e) {
            status = 400;
            body = error("BAD_REQUEST", String.valueOf(e.getMessage()));
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement route(HttpExchange ex, String path, Map<String, String> q, byte[] raw, Session s) {
        String method = ex.getRequestMethod();
        if (method.equals("GET")) {
            switch (path) {
                case "versioning/check_for_update": return checkForUpdate(q);
                case "pow_settings": return config.get("pow");
                case "supports/lookups": return lookups();
                case "check_enrollment_eligibility": return enrollmentEligibility(s, q.get("embassy_id"));
                case "billing/check_pending_payments": return pendingPayments(s, q.get("passport_number"), q.get("nationality_code"));
                case "payment-status": return paymentStatus(q.get("checkoutId"));
                default:
                    if (path.startsWith("supports/")) return ticketStatus(path.substring("supports/".length()));
            }
        } else if (method.equals("POST")) {
            if (path.equals("file/upload")) return upload(ex, q, raw);
            JsonObject b = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            switch (path) {
                case "oauth/passwordless": return passwordless(ex, b);
                case "oauth/verify-passwordless": return verifyPasswordless(b);
                case "oauth/token": return login(b);
                case "device_calibrations/check_calibration_eligibility": return calibrationEligibility(s, b);
                case "device_calibrations": return storeCalibration(s, b);
                case "applicant_info_validation": return validateApplicant(s, b);
                case "fingers_quality_check": return fingersQuality(s, b);
                case "fingerprints_sdk_quality_check": return sdkQuality(b);
                case "checkout": return checkout(b);
                case "billing/redeem_voucher": return redeemVoucher(b);
                case "questionnaire_submission": return questionnaire(b);
                case "audits": return audit(s, b);
                case "supports/submit_request": return submitTicket(b);
                case "supports/update_support_ticket": return updateTicket(b);
                case "enrollment_submission": return submitEnrolment(s, b);
                case "enrollment_inquire": return inquire(s, b);
                case "enrollment_list_inquire": return inquireList(s, b);
                case "enrollment_summary": return summary(s, b);
                case "applicant/block": return block(b);
                default:
            }
        }
        throw new Reply(404, error("NOT_FOUND", method + " v1/" + path));
    }

    private Session session(HttpExchange ex, String path) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Session session = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        if (session == null || path.equals("audits") != session.scope.equals("audit")) {
            JsonObject inner = new JsonObject();
            inner.addProperty("title", "UNAUTHORIZED");
            inner.addProperty("message", "missing or unknown bearer token");
            JsonObject body = new JsonObject();
            body.add("error", inner);
            throw new Reply(401, body);
        }
        return session;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private JsonObject error(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("business_error_code", code);
        body.addProperty("message", message);
        body.add("errors", new JsonArray());
        body.addProperty("source", "enrolment-server");
        body.addProperty("timestamp", Instant.now().toString());
        body.addProperty("type", "error");
        return body;
    }

    private Reply unprocessable(String code, String message) {
        return new Reply(422, error(code, message));
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject o, String name) {
        String value = str(o, name);
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(name + " is required");
        return value;
    }

    private String newSecret() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** Issues a token for the applicant and writes the token fields of the app's responses. */
    private JsonObject tokenFields(Session from, Applicant applicant, String scope) {
        Session session = new Session(applicant, scope);
        if (from != null) {
            session.passportInfo = from.passportInfo;
            session.applicantInfoChecksum = from.applicantInfoChecksum;
            session.fingersChecksum = from.fingersChecksum;
        }
        String token = newSecret();
        tokens.put(token, session);
        long lifetime = config.get("token_lifetime_seconds").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "Bearer");
        o.addProperty("created_at", Instant.now().getEpochSecond());
        o.addProperty("expires_in", lifetime);
        o.addProperty("expires_after", lifetime);
        o.addProperty("scope", scope);
        JsonArray scopes = new JsonArray();
        scopes.add(scope);
        o.add("scopes", scopes);
        return o;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares dotted version numbers part by part. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int r = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }

    private JsonObject embassy(int embassyId) {
        for (JsonElement country : config.getAsJsonArray("embassies_by_country")) {
            for (JsonElement e : country.getAsJsonObject().getAsJsonArray("embassies")) {
                if (e.getAsJsonObject().get("embassy_id").getAsInt() == embassyId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject visaType(String uuid) {
        for (JsonElement v : config.getAsJsonArray("visa_types")) {
            if (v.getAsJsonObject().get("uuid").getAsString().equals(uuid)) return v.getAsJsonObject();
        }
        return null;
    }

    private boolean configured(String list, String field, String value) {
        for (JsonElement e : config.getAsJsonArray(list)) {
            JsonElement v = field == null ? e : e.getAsJsonObject().get(field);
            if (v.getAsString().equals(value)) return true;
        }
        return false;
    }

    private List<Enrolment> held(String passportNumber, String nationality) {
        List<Enrolment> found = new ArrayList<>();
        for (Enrolment e : enrolments.values()) {
            if (passportNumber.equals(str(e.request, "passport_number")) && nationality.equals(str(e.request, "nationality"))) {
                found.add(e);
            }
        }
        return found;
    }

    private boolean settled(Enrolment e) {
        return e.invoice == null || e.paid;
    }

    // ---------------------------------------------------------------- start, login

    private JsonElement checkForUpdate(Map<String, String> q) {
        String version = q.get("version");
        if (version == null || q.get("platform") == null || q.get("app_id") == null) {
            throw unprocessable("INVALID_PARAMETERS", "platform, app_id and version are required");
        }
        JsonObject o = new JsonObject();
        o.addProperty("update", compareVersions(version, config.get("latest_version").getAsString()) < 0);
        o.addProperty("mandatory", compareVersions(version, config.get("minimum_version").getAsString()) < 0);
        o.add("url", config.get("update_url"));
        o.add("scheduled_maintenance", config.get("scheduled_maintenance"));
        return o;
    }

    private JsonElement passwordless(HttpExchange ex, JsonObject b) {
        if (config.getAsJsonObject("pow").get("enabled").getAsBoolean()) {
            String pow = ex.getRequestHeaders().getFirst("X-Pow");
            if (pow == null || pow.isEmpty()) throw new Reply(403, error("POW_REQUIRED", "X-Pow header is required"));
        }
        String email = required(b, "email");
        Applicant applicant = applicants.get(email);
        if (applicant != null && applicant.blocked) throw new Reply(403, error("BLOCKED", "applicant is blocked"));
        JsonObject pending = new JsonObject();
        pending.addProperty("code", String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
        pending.addProperty("method", str(b, "code_challenge_method"));
        pending.addProperty("challenge", required(b, "code_challenge"));
        pendingCodes.put(email, pending);
        JsonObject o = new JsonObject();
        o.addProperty("email", email);
        o.add("connection", b.get("connection"));
        return o;
    }

    /** PKCE: the verifier must match the challenge sent with the code request. */
    private static boolean verifierMatches(JsonObject pending, String verifier) {
        String challenge = pending.get("challenge").getAsString();
        String method = pending.get("method").isJsonNull() ? "plain" : pending.get("method").getAsString();
        if (method.equals("plain")) return challenge.equals(verifier);
        if (!method.equals("S256")) return false;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest).equals(challenge);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement verifyPasswordless(JsonObject b) {
        String email = required(b, "email");
        JsonObject pending = pendingCodes.get(email);
        if (pending == null || !pending.get("code").getAsString().equals(str(b, "code"))
                || !verifierMatches(pending, required(b, "code_verifier"))) {
            throw unprocessable("INVALID_CODE", "wrong or expired code");
        }
        String token = newSecret();
        loginTokens.put(token, email);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    private JsonElement login(JsonObject b) {
        String email = required(b, "username");
        String loginToken = required(b, "code");
        JsonObject pending = pendingCodes.get(email);
        if (!email.equals(loginTokens.get(loginToken)) || pending == null || !verifierMatches(pending, required(b, "code_verifier"))) {
            throw new Reply(401, error("INVALID_GRANT", "unknown code or verifier"));
        }
        loginTokens.remove(loginToken);
        pendingCodes.remove(email);
        Applicant applicant = applicants.computeIfAbsent(email, Applicant::new);
        if (applicant.blocked) throw new Reply(403, error("BLOCKED", "applicant is blocked"));
        JsonObject o = tokenFields(null, applicant, "enrollment");
        for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("login").entrySet()) o.add(e.getKey(), e.getValue());
        o.add("visa_types", config.get("visa_types"));
        o.add("embassies_by_country", config.get("embassies_by_country"));
        o.add("nationalities", config.get("nationalities"));
        o.add("currency", config.get("currency"));
        o.add("billing_enabled", config.get("billing_enabled"));
        o.add("license", JsonNull.INSTANCE);
        o.addProperty("audit_access_token", tokenFields(null, applicant, "audit").get("access_token").getAsString());
        o.addProperty("reference_id", applicant.referenceId);
        o.addProperty("is_eligible_for_enrollment_inquiry", configured("inquiry_representatives", null, email));
        o.addProperty("calibration_data", applicant.calibrationData);
        return o;
    }

    private JsonElement lookups() {
        JsonObject o = new JsonObject();
        JsonArray embassies = new JsonArray();
        for (JsonElement country : config.getAsJsonArray("embassies_by_country")) {
            for (JsonElement e : country.getAsJsonObject().getAsJsonArray("embassies")) {
                JsonObject item = new JsonObject();
                item.add("id", e.getAsJsonObject().get("embassy_id"));
                item.add("name", e.getAsJsonObject().get("embassy_name"));
                embassies.add(item);
            }
        }
        o.add("embassies", embassies);
        o.add("support_categories", config.get("support_categories"));
        o.add("sub_categories", config.get("sub_categories"));
        o.add("further_sub_categories", config.get("further_sub_categories"));
        o.add("nationalities", config.get("nationalities"));
        return o;
    }

    // ---------------------------------------------------------------- eligibility, calibration

    private JsonElement enrollmentEligibility(Session s, String embassyId) {
        JsonObject embassy = embassy(Integer.parseInt(embassyId));
        if (embassy == null) throw new Reply(404, error("EMBASSY_NOT_FOUND", "unknown embassy " + embassyId));
        JsonArray visaTypes = embassy.getAsJsonArray("visa_type");
        String chosen = s.passportInfo == null ? null : str(s.passportInfo, "visa_type_uuid");
        boolean eligible = !s.applicant.blocked && visaTypes.size() > 0
                && (chosen == null || visaTypes.contains(new JsonPrimitive(chosen)));
        if (!eligible) {
            JsonObject reply = error("BIO-420", "no enrolment at this embassy for this visa type");
            JsonObject params = new JsonObject();
            params.addProperty("number_of_days", "0");
            params.addProperty("number_permitted_enrollment", "0");
            reply.add("message_params", params);
            throw new Reply(417, reply);
        }
        JsonObject o = tokenFields(s, s.applicant, "enrollment");
        o.add("calibration_required", embassy.get("calibration_required"));
        o.addProperty("calibration_data", s.applicant.calibrationData == null ? "" : s.applicant.calibrationData);
        o.add("black_biometric_data_list", JsonNull.INSTANCE);
        return o;
    }

    private JsonElement calibrationEligibility(Session s, JsonObject b) {
        String email = required(b, "email");
        if (!configured("calibration_emails", null, email) || !email.equals(s.applicant.email)) {
            JsonObject reply = error("CALIBRATION_NOT_ALLOWED", "calibration is not allowed for " + email);
            reply.addProperty("error", "CALIBRATION_NOT_ALLOWED");
            reply.addProperty("trace_id", UUID.randomUUID().toString());
            throw new Reply(422, reply);
        }
        return tokenFields(s, s.applicant, "calibration");
    }

    private JsonElement storeCalibration(Session s, JsonObject b) {
        if (!s.scope.equals("calibration")) throw new Reply(403, error("FORBIDDEN", "not a calibration session"));
        s.applicant.calibrationData = required(b, "calibration_data");
        return new JsonObject();
    }

    // ---------------------------------------------------------------- applicant checks

    private JsonElement validateApplicant(Session s, JsonObject b) {
        String passport = required(b, "passport_number");
        String nationality = required(b, "nationality");
        required(b, "birth_date");
        JsonObject visaType = visaType(required(b, "visa_type_uuid"));
        if (visaType == null) throw unprocessable("INVALID_VISA_TYPE", "unknown visa type");
        if (!configured("nationalities", "iso_code", nationality)) throw unprocessable("INVALID_NATIONALITY", "unknown nationality");
        if (visaType.get("e_number_required").getAsBoolean() && str(b, "application_number") == null) {
            throw unprocessable("APPLICATION_NUMBER_REQUIRED", "this visa type needs an application number");
        }
        for (Enrolment e : held(passport, nationality)) {
            if (settled(e)) throw unprocessable("ENROLLMENT_EXISTS", "an enrolment is already held for this passport");
        }
        s.passportInfo = b;
        s.applicantInfoChecksum = sha256(passport + '|' + nationality + '|' + str(b, "birth_date") + '|' + str(b, "visa_type_uuid"));
        JsonObject o = tokenFields(s, s.applicant, "enrollment");
        o.addProperty("applicant_info_validation_checksum", s.applicantInfoChecksum);
        return o;
    }

    /** A fresh token, with the enrolment of this passport that waits for payment if there is one. */
    private JsonElement pendingPayments(Session s, String passport, String nationality) {
        JsonObject o = tokenFields(s, s.applicant, "enrollment");
        // PaymentMessageType: 0 none, 2 waiting for payment.
        o.addProperty("message_type", 0);
        for (Enrolment e : held(passport, nationality)) {
            if (!settled(e)) {
                o.addProperty("enrollment_uuid", e.uuid);
                o.addProperty("warning_message", "an enrolment of this passport waits for payment");
                o.addProperty("message_type", 2);
                o.add("enrollment_info", enrolmentListItem(e));
                break;
            }
        }
        return o;
    }

    private JsonElement fingersQuality(Session s, JsonObject b) {
        required(b, "passport_number");
        JsonObject limits = config.getAsJsonObject("fingerprint_quality");
        JsonArray fingers = b.has("fingers") && b.get("fingers").isJsonArray() ? b.getAsJsonArray("fingers") : new JsonArray();
        boolean passed = fingers.size() > 0;
        List<String> poor = new ArrayList<>();
        for (JsonElement f : fingers) {
            JsonObject finger = f.getAsJsonObject();
            // A finger without an NFIQ level counts as the worst, 5.
            int nfiq = finger.has("nfiq_quality_level") ? finger.get("nfiq_quality_level").getAsInt() : 5;
            int minutiae = finger.has("minutiae_count") ? finger.get("minutiae_count").getAsInt() : 0;
            if (minutiae < limits.get("min_minutiae_count").getAsInt() || nfiq > limits.get("max_nfiq_quality_level").getAsInt()) {
                passed = false;
                poor.add(str(finger, "position"));
            }
        }
        JsonObject o = tokenFields(s, s.applicant, "enrollment");
        o.addProperty("fingers_quality_check_status", passed);
        o.addProperty("error_message", passed ? "" : "poor quality: " + String.join(",", poor));
        if (passed) {
            s.fingersChecksum = sha256(gson.toJson(fingers));
            o.addProperty("fingers_quality_check_checksum", s.fingersChecksum);
        }
        return o;
    }

    /** Checks that each image is there and decodes; it has no fingerprint engine to score them. */
    private JsonElement sdkQuality(JsonObject b) {
        JsonArray fingers = b.getAsJsonArray("fingers");
        if (b.get("count").getAsInt() != fingers.size()) throw unprocessable("COUNT_MISMATCH", "count differs from fingers");
        JsonArray out = new JsonArray();
        for (JsonElement f : fingers) {
            JsonObject finger = f.getAsJsonObject();
            int size;
            try {
                size = Base64.getMimeDecoder().decode(required(finger, "raw_data")).length;
            } catch (IllegalArgumentException e) {
                size = 0;
            }
            JsonObject r = new JsonObject();
            r.addProperty("accepted", size > 0);
            r.addProperty("fingerprint_quality", 0);
            r.addProperty("intensity", 0);
            r.addProperty("minutiae_count", 0);
            r.addProperty("nfiq_score", 0);
            r.add("position", finger.get("position"));
            out.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("fingers", out);
        return o;
    }

    // ---------------------------------------------------------------- enrolments

    private JsonElement submitEnrolment(Session s, JsonObject b) {
        if (s.applicantInfoChecksum == null || !s.applicantInfoChecksum.equals(str(b, "applicant_info_validation_checksum"))) {
            throw unprocessable("INVALID_CHECKSUM", "applicant information was not validated");
        }
        JsonObject embassy = embassy(b.get("embassy_id").getAsInt());
        String visaUuid = b.get("visa_type") != null && b.get("visa_type").isJsonObject() ? str(b.getAsJsonObject("visa_type"), "uuid") : null;
        JsonObject visaType = visaType(visaUuid != null ? visaUuid : str(s.passportInfo, "visa_type_uuid"));
        if (embassy == null || visaType == null) throw unprocessable("INVALID_ENROLLMENT", "unknown embassy or visa type");
        Enrolment e = new Enrolment();
        e.request = b;
        e.visaTypeName = visaType.get("name").getAsString();
        e.embassyName = embassy.get("embassy_name").getAsString();
        if (config.get("billing_enabled").getAsBoolean() && visaType.get("payment_enabled").getAsBoolean()) {
            double fee = visaType.get("enrollment_fee_amount").getAsDouble();
            double tax = embassy.get("tax_percentage").getAsDouble();
            JsonObject invoice = new JsonObject();
            invoice.add("currency", config.get("currency"));
            JsonArray items = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("amount", money(fee));
            item.addProperty("description", e.visaTypeName);
            items.add(item);
            invoice.add("items", items);
            invoice.addProperty("sub_total", money(fee));
            invoice.addProperty("tax_amount", money(fee * tax / 100));
            invoice.addProperty("tax_percentage", money(tax));
            invoice.addProperty("total", money(fee + fee * tax / 100));
            e.invoice = invoice;
        }
        enrolments.put(e.uuid, e);
        JsonObject o = tokenFields(s, s.applicant, e.invoice == null ? "enrollment" : "payment");
        o.addProperty("enrollment_uuid", e.uuid);
        o.add("invoice", e.invoice);
        return o;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private JsonObject enrolmentListItem(Enrolment e) {
        JsonObject o = new JsonObject();
        o.addProperty("creation_date", e.created);
        o.add("email", e.request.get("email"));
        o.addProperty("embassy", e.embassyName);
        o.addProperty("enrollment_uuid", e.uuid);
        o.add("first_name", e.request.get("first_name"));
        o.add("last_name", e.request.get("family_name"));
        o.addProperty("status", settled(e) ? 1 : 0);
        o.addProperty("visa_type", e.visaTypeName);
        return o;
    }

    private JsonElement inquire(Session s, JsonObject b) {
        boolean valid = false;
        for (Enrolment e : held(required(b, "passport_number"), required(b, "nationality"))) valid |= settled(e);
        JsonObject o = tokenFields(s, s.applicant, "inquiry");
        o.addProperty("has_valid_enrollment", valid);
        return o;
    }

    private JsonElement inquireList(Session s, JsonObject b) {
        JsonArray list = new JsonArray();
        for (Enrolment e : held(required(b, "passport_number"), required(b, "nationality"))) list.add(enrolmentListItem(e));
        JsonObject o = tokenFields(s, s.applicant, "inquiry");
        o.add("enrollments", list);
        return o;
    }

    private Enrolment enrolment(String uuid) {
        Enrolment e = uuid == null ? null : enrolments.get(uuid);
        if (e == null) throw new Reply(404, error("ENROLLMENT_NOT_FOUND", "unknown enrolment " + uuid));
        return e;
    }

    private JsonElement summary(Session s, JsonObject b) {
        Enrolment e = enrolment(str(b, "enrollment_uuid"));
        JsonObject o = tokenFields(s, s.applicant, "payment");
        o.addProperty("enrollment_uuid", e.uuid);
        o.add("invoice", e.invoice);
        o.add("summary", e.request);
        return o;
    }

    private JsonElement questionnaire(JsonObject b) {
        String uuid = UUID.randomUUID().toString();
        questionnaires.put(uuid, b);
        JsonObject o = new JsonObject();
        o.addProperty("applicant_uuid", uuid);
        return o;
    }

    /** Keeps the first part of a multipart/form-data body. */
    private JsonElement upload(HttpExchange ex, Map<String, String> q, byte[] raw) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || q.get("category") == null) throw unprocessable("INVALID_UPLOAD", "a multipart body and a category are required");
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delim = new String(delimiter, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(delim);
        int headersEnd = text.indexOf("\r\n\r\n", start);
        int end = text.indexOf("\r\n" + delim, headersEnd);
        if (start < 0 || headersEnd < 0 || end < 0) throw unprocessable("INVALID_UPLOAD", "no file part");
        Upload upload = new Upload();
        upload.category = Integer.parseInt(q.get("category"));
        upload.bytes = Arrays.copyOfRange(raw, headersEnd + 4, end);
        uploads.put(upload.uuid, upload);
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", upload.bytes.length > 0);
        result.addProperty("message", upload.bytes.length > 0 ? "uploaded" : "empty file");
        result.addProperty("uploadedSize", String.valueOf(upload.bytes.length));
        JsonObject o = new JsonObject();
        o.addProperty("attachment_uuid", upload.uuid);
        o.add("result", result);
        return o;
    }

    private JsonElement audit(Session s, JsonObject b) {
        required(b, "step_name");
        required(b, "status");
        b.addProperty("applicant", s.applicant.email);
        audits.add(b);
        return new JsonObject();
    }

    private JsonElement block(JsonObject b) {
        String email = required(b, "email");
        required(b, "device_id");
        applicants.computeIfAbsent(email, Applicant::new).blocked = true;
        return new JsonObject();
    }

    // ---------------------------------------------------------------- payment

    private JsonElement checkout(JsonObject b) {
        Enrolment e = enrolment(str(b, "enrollmentUuid"));
        if (e.invoice == null || e.paid) throw unprocessable("NOTHING_TO_PAY", "the enrolment has nothing to pay");
        String amount = required(b, "amount");
        if (Double.parseDouble(amount) != Double.parseDouble(e.invoice.get("total").getAsString())) {
            throw unprocessable("AMOUNT_MISMATCH", "amount differs from the invoice total");
        }
        Checkout c = new Checkout();
        c.enrolment = e;
        c.amount = amount;
        checkouts.put(c.id, c);
        JsonObject o = new JsonObject();
        o.addProperty("buildNumber", "enrolment-server");
        o.addProperty("id", c.id);
        o.addProperty("isSuccessful", true);
        o.addProperty("ndc", c.ndc);
        o.add("result", result("000.200.100", "successfully created checkout"));
        o.addProperty("timestamp", Instant.now().toString());
        return o;
    }

    private static JsonObject result(String code, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("description", description);
        r.add("parameterErrors", new JsonArray());
        return r;
    }

    private JsonElement paymentStatus(String checkoutId) {
        Checkout c = checkouts.get(checkoutId);
        if (c == null) throw new Reply(404, error("CHECKOUT_NOT_FOUND", "unknown checkout " + checkoutId));
        boolean paid = c.enrolment.paid;
        JsonObject o = new JsonObject();
        o.addProperty("amount", c.amount);
        o.add("currency", c.enrolment.invoice.get("currency"));
        o.addProperty("buildNumber", "enrolment-server");
        o.addProperty("id", c.id);
        o.addProperty("isSuccessful", paid);
        o.addProperty("merchantTransactionId", c.enrolment.uuid);
        o.addProperty("ndc", c.ndc);
        o.addProperty("paymentType", "DB");
        o.add("result", paid ? result("000.000.000", "transaction succeeded") : result("000.200.000", "transaction pending"));
        o.add("resultDetails", new JsonObject());
        o.add("risk", new JsonObject());
        o.addProperty("timestamp", Instant.now().toString());
        return o;
    }

    private JsonElement redeemVoucher(JsonObject b) {
        String code = required(b, "code");
        Enrolment e = enrolment(str(b, "invoice_identifier"));
        if (!vouchers.contains(code)) throw unprocessable("INVALID_VOUCHER", "unknown or used voucher");
        if (e.invoice == null || e.paid) throw unprocessable("NOTHING_TO_PAY", "the enrolment has nothing to pay");
        vouchers.remove(code);
        e.paid = true;
        JsonObject o = new JsonObject();
        o.addProperty("enrollment_uuid", e.uuid);
        return o;
    }

    // ---------------------------------------------------------------- support tickets

    private JsonElement submitTicket(JsonObject b) {
        int category = b.get("category_id").getAsInt();
        if (!configured("support_categories", "id", String.valueOf(category))) throw unprocessable("INVALID_CATEGORY", "unknown category");
        required(b, "email");
        if (b.has("attachments") && b.get("attachments").isJsonArray()) {
            for (JsonElement a : b.getAsJsonArray("attachments")) {
                if (!uploads.containsKey(a.getAsString())) throw unprocessable("INVALID_ATTACHMENT", "unknown attachment " + a.getAsString());
            }
        }
        for (JsonObject t : tickets.values()) {
            JsonObject request = t.getAsJsonObject("request");
            if (str(request, "email").equals(str(b, "email")) && request.get("category_id").getAsInt() == category
                    && request.get("sub_category_id").equals(b.get("sub_category_id"))) {
                return ticketReply(t, true);
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("number", 1000 + tickets.size() + 1);
        t.addProperty("ticket_id", UUID.randomUUID().toString());
        t.addProperty("status", "open");
        t.addProperty("created_date_time", Instant.now().toString());
        t.addProperty("updated_date_time", Instant.now().toString());
        t.add("request", b);
        t.add("details", new JsonArray());
        tickets.put(t.get("number").getAsInt(), t);
        return ticketReply(t, false);
    }

    private static JsonObject ticketReply(JsonObject t, boolean existed) {
        JsonObject o = new JsonObject();
        o.addProperty("exist_status", existed);
        o.add("ticket_number", t.get("number"));
        o.add("ticket_id", t.get("ticket_id"));
        return o;
    }

    private JsonElement updateTicket(JsonObject b) {
        String id = required(b, "ticket_id");
        for (JsonObject t : tickets.values()) {
            if (t.get("ticket_id").getAsString().equals(id)) {
                t.getAsJsonArray("details").add(required(b, "additional_details"));
                t.addProperty("status", "updated");
                t.addProperty("updated_date_time", Instant.now().toString());
                return ticketReply(t, true);
            }
        }
        throw new Reply(404, error("TICKET_NOT_FOUND", "unknown ticket " + id));
    }

    private JsonElement ticketStatus(String number) {
        JsonObject t = tickets.get(Integer.valueOf(number));
        if (t == null) throw new Reply(404, error("TICKET_NOT_FOUND", "unknown ticket " + number));
        JsonObject o = new JsonObject();
        o.add("created_date_time", t.get("created_date_time"));
        o.add("number", t.get("number"));
        o.add("status", t.get("status"));
        o.add("updated_date_time", t.get("updated_date_time"));
        return o;
    }
}
