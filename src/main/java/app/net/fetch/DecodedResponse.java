/*
 * Pairs the metadata and payload produced by a ResponseDecoder.
 */
package app.net.fetch;

import meta.ResponseMeta;

import payload.ResponsePayload;

/**
 * Pair of decoded parts of a response.
 */
public final class DecodedResponse {
    public final ResponsePayload body;
    public final ResponseMeta response;

    /**
     * The parameters come in metadata-then-payload order, the reverse of the field declarations.
     */
    public DecodedResponse(ResponseMeta responseInfo, ResponsePayload bodyInfo) {
        this.response = responseInfo;
        this.body = bodyInfo;
    }
}
