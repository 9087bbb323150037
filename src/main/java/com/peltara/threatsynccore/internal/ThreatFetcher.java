/*
 * Holds the REST client factory and the Jackson mapper that ElroTorManagerImpl.onRunTask uses to
 * fetch threats. ThreatFetchResult pairs a status (1 success, 2 try again later, 3 failure) with
 * an unmodifiable threat list that is empty for every status-only result.
 */
package com.peltara.threatsynccore.internal;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.peltara.restclient.LookoutRestClientFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.L4eThreat;

import java.util.Collections;
import java.util.List;

/**
 * Rest client factory and JSON mapper used to fetch threats from the server, and the result of such a fetch.
 */
public final class ThreatFetcher
{
    public static final Logger LOG = LoggerFactory.getLogger(ThreatFetcher.class);
    /**
     * The caller maps this code to try-again-later, along with any 5xx code.
     */
    public static final Integer TOO_MANY_REQUESTS_STATUS = 429;

    public final LookoutRestClientFactory restClientFactory;
    /**
     * One mapper per fetcher, reused for every parse.
     */
    public final ObjectMapper objectMapper = new ObjectMapper();

    public static final class ThreatFetchResult
    {
        static final int SUCCESS = 1;
        static final int TRY_AGAIN_LATER = 2;
        static final int FAILURE = 3;

        public final List<L4eThreat> threats;
        public final int status;

        public ThreatFetchResult(List<L4eThreat> threats)
        {
            this.status = SUCCESS;
            // Only a read-only view is made; a null list throws NullPointerException here.
            this.threats = Collections.unmodifiableList(threats);
        }

        /**
         * Any status can be given, even SUCCESS, which then carries no threats.
         */
        public ThreatFetchResult(int status)
        {
            List<L4eThreat> threats = Collections.emptyList();

            this.status = status;
            this.threats = Collections.unmodifiableList(threats);
        }
    }

    public ThreatFetcher(LookoutRestClientFactory restClientFactory)
    {
        this.restClientFactory = restClientFactory;
    }
}
