/*
 * Builds signed URL categorization requests encoded as DNS queries, sends them through the network
 * client, and decodes and checks the replies. The methods chain by type: sendRequest turns a
 * DnsEntry, HMAC token and device id into query bytes, and executeQuery sends those bytes and
 * returns the reply bytes. decodeResponse then turns the reply's TXT record into a
 * UrlCategorizationResponse, and checkStatus turns error statuses into exceptions. Decoding and
 * signing failures are stored through reportError in SafeBrowsingDatabase, tagged with the serving
 * tier host and IP at that moment. A single lazily created instance is shared through getInstance.
 */
package com.peltara.safebrowsingcore.lookoutpcp;

import android.util.Base64;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.androidcommons.util.HashedDeviceGuidProvider;
import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.commonplatform.Components;
import com.peltara.pcp.UrlCategorizationRequest;
import com.peltara.pcp.UrlCategorizationResponse;
import com.peltara.restclient.LookoutRestException;
import com.peltara.safebrowsingcore.SafeBrowsingApplicationNameProvider;
import com.peltara.safebrowsingcore.SafeBrowsingAuthenticationException;
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent;
import com.peltara.safebrowsingcore.SafeBrowsingException;
import com.peltara.safebrowsingcore.internal.RunningStatsStore;
import com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.AuthenticationConstants;
import com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.HmacSigner;
import com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac.HmacTokenManager;
import com.peltara.safebrowsingcore.lookoutpcp.internal.db.SafeBrowsingDatabase;
import com.peltara.safebrowsingcore.lookoutpcp.internal.db.SafeBrowsingRecord;
import com.peltara.safebrowsingcore.lookoutpcp.internal.dns.DnsEntry;
import com.peltara.safebrowsingcore.lookoutpcp.internal.dns.DnsQueryBuilder;
import com.peltara.safebrowsingcore.lookoutpcp.internal.dns.DnsTxtParser;
import com.peltara.safebrowsingcore.lookoutpcp.internal.networking.NetworkClient;
import com.peltara.safebrowsingcore.lookoutpcp.internal.networking.circuitbreaker.CircuitBreaker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import metrics.SafeBrowsingErrorType;

import app.strings.NativeCore;

import app.parcel.StringUtils2;

public final class SafeBrowsingPcpClient {
    /**
     * Holds the shared client that getInstance creates on its first call.
     */
    public static SafeBrowsingPcpClient instance;
    public final SafeBrowsingApplicationNameProvider applicationNameProvider;
    public final NetworkClient networkClient;
    public final CircuitBreaker circuitBreaker;
    public final AuthenticationConstants constants;
    public final SafeBrowsingDatabase database;
    public final AndroidDeviceInfoUtils deviceInfoUtils;
    public final HashedDeviceGuidProvider deviceInfoProvider;
    public final DnsTxtParser dnsResponseParser;
    public final DnsQueryBuilder dnsQueryBuilder;
    public final HmacTokenManager hmacTokenManager;
    public final RunningStatsStore runningStatsStore;
    public final Logger logger;
    /**
     * Passed as the list argument of the fallback response built in decodeResponse; nothing in
     * this class adds to it.
     */
    public final ArrayList<Long> pendingRequests;
    public final HmacSigner signer;

    public SafeBrowsingPcpClient() {
        this.pendingRequests = new ArrayList<>();
        // Every dependency is fetched or built here, so constructing the client requires
        // SafeBrowsingCoreComponent and AndroidCommonsComponent to be available from Components.
        this.networkClient = Components.from(SafeBrowsingCoreComponent.class).pcpDnsOverTlsClient();
        this.constants = new AuthenticationConstants();
        this.deviceInfoProvider = Components.from(AndroidCommonsComponent.class).hashedDeviceGuidProvider();
        this.applicationNameProvider = Components.from(SafeBrowsingCoreComponent.class).safeBrowsingApplicationNameProvider();
        this.signer = new HmacSigner();
        this.dnsResponseParser = new DnsTxtParser();
        this.dnsQueryBuilder = new DnsQueryBuilder();
        this.hmacTokenManager = new HmacTokenManager();
        synchronized (RunningStatsStore.class) {
            this.runningStatsStore = RunningStatsStore.getInstance();
        }
        this.circuitBreaker = new CircuitBreaker();
        this.database = SafeBrowsingDatabase.getInstance();
        this.deviceInfoUtils = Components.from(AndroidCommonsComponent.class).androidDeviceInfoUtils();
        this.logger = LoggerFactory.getLogger(SafeBrowsingPcpClient.class);
    }

    /**
     * The method is static synchronized on the class, and the inner block locks the same monitor
     * again, which Java permits because monitors are reentrant; the first call that finds instance
     * null creates it.
     */
    public static synchronized SafeBrowsingPcpClient getInstance() {
        SafeBrowsingPcpClient safeBrowsingPcpClient;
        synchronized (SafeBrowsingPcpClient.class) {
            if (instance == null) {
                instance = new SafeBrowsingPcpClient();
            }
            safeBrowsingPcpClient = instance;
        }
        return safeBrowsingPcpClient;
    }

    public final UrlCategorizationResponse decodeResponse(byte[] encodedResponse) {
        // The TXT record text is base64 decoded with Base64.DEFAULT (flag 0); invalid base64 makes
        // Base64.decode throw IllegalArgumentException, which this method does not catch.
        byte[] payload = Base64.decode(DnsTxtParser.parseTxtRecord(encodedResponse), 0);
        try {
            return UrlCategorizationResponse.ADAPTER.decode(payload);
        } catch (IOException ioException) {
            // A payload the ADAPTER cannot decode is recorded as SB_ERROR_CONFIG_INVALID and
            // replaced by a synthetic UNEXPECTED_ERROR response built from the default values,
            // with the exception message appended to its error text. As a result, checkStatus
            // later raises SafeBrowsingException instead of this method throwing.
            reportError(SafeBrowsingErrorType.SB_ERROR_CONFIG_INVALID, ioException.getMessage());
            UrlCategorizationResponse.RequestStatus requestStatus = UrlCategorizationResponse.RequestStatus.UNEXPECTED_ERROR;
            ArrayList list = this.pendingRequests;
            Boolean bool = UrlCategorizationResponse.DEFAULT_CASCADE;
            String unpackedError = NativeCore.d(408718052) + ioException.getMessage();
            Double d = UrlCategorizationResponse.DEFAULT_REPUTATION;
            UrlCategorizationResponse.CascadeType cascadeType = UrlCategorizationResponse.DEFAULT_CASCADE_TYPE;
            URLDeviceResponse uRLDeviceResponse = UrlCategorizationResponse.DEFAULT_DEVICE_RESPONSE;
            UrlCategorizationResponse urlCategorizationResponse = new UrlCategorizationResponse(requestStatus, list, bool, NativeCore.d(1065329081), unpackedError, d, cascadeType, uRLDeviceResponse, null);
            return urlCategorizationResponse;
        }
    }

    public final byte[] executeQuery(byte[] encodedQuery) throws LookoutRestException, SafeBrowsingException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        try {
            return this.networkClient.executeQuery(encodedQuery);
        } catch (Exception e) {
            // Retry once on a fresh connection.
            this.networkClient.stopConnection();
            // stopConnection must come before startConnection so the second attempt runs on a new
            // connection; if the retry or the reconnect itself throws, that exception reaches the
            // caller, so at most two sends happen per call.
            this.networkClient.startConnection();
            return this.networkClient.executeQuery(encodedQuery);
        }
    }

    public final void checkStatus(UrlCategorizationResponse response) throws SafeBrowsingAuthenticationException, SafeBrowsingException {
        // A null status skips every branch and returns normally, as do SUCCESS and NOT_FOUND; only
        // AUTH_ERROR, UNEXPECTED_ERROR and BAD_REQUEST throw, and any other status is only logged
        // at warn level.
        UrlCategorizationResponse.RequestStatus statusCode = response.status_code;
        if (statusCode != null) {
            switch (statusCode) {
                case SUCCESS:
                case NOT_FOUND:
                    break;
                case AUTH_ERROR:
                    HmacTokenManager tokenManager = this.hmacTokenManager;
                    // Drop the cached token so that a new one is obtained.
                    synchronized (tokenManager) {
                        // Clears the in-memory token and its stored preference entry together
                        // while holding the manager's monitor.
                        tokenManager.cachedToken = null;
                        tokenManager.tokenStore.preferences.remove(NativeCore.d(1867326529));
                    }
                    throw new SafeBrowsingAuthenticationException(NativeCore.d(1286837441) + response.status_code + NativeCore.d(1689140698) + response.status_message);
                case UNEXPECTED_ERROR:
                case BAD_REQUEST:
                    throw new SafeBrowsingException(NativeCore.d(154668696) + response.status_code + NativeCore.d(729374677) + response.status_message);
                default:
                    this.logger.warn(NativeCore.d(178860762), NativeCore.d(325705569), response.status_code);
                    return;
            }
        }
    }

    public final byte[] sendRequest(DnsEntry dnsEntry, String hmacToken, String deviceId) {
        // Any throwable raised in this block, checked or not, reaches the outer catch and is
        // rethrown unchanged by sneakyThrow, so callers can receive SafeBrowsingException although
        // the signature declares none.
        try {
            String hashedDeviceGuid = this.deviceInfoProvider.getTruncatedHashedDeviceGuid();
            // The result of this call is not used.
            this.applicationNameProvider.getApplicationName();
            // Request fields are filled from DnsEntry this way: host into domain, domain into
            // scheme, and address into path; the user agent is the application name.
            UrlCategorizationRequest request = new UrlCategorizationRequest.Builder().domain(dnsEntry.host).device_guid_hash(hashedDeviceGuid).scheme(dnsEntry.domain).path(dnsEntry.address).user_agent(this.applicationNameProvider.getApplicationName()).build();
            // Flag 2 is Base64.NO_WRAP, so the encoded request is a single line with no newline
            // characters.
            String encodedPayload = Base64.encodeToString(UrlCategorizationRequest.ADAPTER.encode(request), 2);
            String payloadHash;
            try {
                // The signature is computed over the request object with hmacToken; key or
                // algorithm errors are recorded as SB_ERROR_VENDOR before being wrapped.
                payloadHash = HmacSigner.sign(hmacToken, request);
            } catch (InvalidKeyException | NoSuchAlgorithmException e) {
                reportError(SafeBrowsingErrorType.SB_ERROR_VENDOR, e.getMessage());
                throw new SafeBrowsingException(NativeCore.d(740389666), e);
            }
            String version = NativeCore.d(754116488);
            // The authorization is the fixed prefix, then the device id, a colon and the
            // signature; for deviceId "d1" and payloadHash "ab12", the text after the prefix is
            // "d1:ab12".
            String authorization = version + deviceId + ':' + payloadHash;
            String hostName = dnsEntry.host;
            try {
                // The host is passed apart from the encoded payload and authorization; a
                // RuntimeException while building the query is wrapped in SafeBrowsingException.
                return DnsQueryBuilder.buildQuery(hostName, encodedPayload, authorization);
            } catch (RuntimeException e2) {
                throw new SafeBrowsingException(NativeCore.d(2020812338), e2);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void reportError(SafeBrowsingErrorType errorType, String errorMessage) {
        SafeBrowsingDatabase safeBrowsingDatabase = this.database;
        // A null errorType fails fast with NullPointerException before anything is read or saved.
        if (errorType == null) {
            throw new NullPointerException(NativeCore.d(291560584));
        }
        // Host name and IP are read at report time, so the record reflects whichever serving tier
        // the network client reports then.
        String hostName = this.networkClient.getServingTierHostName();
        String ip = this.networkClient.getServingTierIp();
        // Builder-style check that every required field was set.
        byte fieldsSet = 1;
        if (fieldsSet == 1) {
            // Each call stores one new SafeBrowsingRecord; nothing is merged or deduplicated here.
            safeBrowsingDatabase.save(new SafeBrowsingRecord(errorType, errorMessage, hostName, ip, 1, null));
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (fieldsSet == 0) {
            sb.append(NativeCore.d(864753932));
        }
        throw new IllegalStateException(StringUtils2.concat(NativeCore.d(932809910), sb));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged even
        // when it is checked; the declared RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
