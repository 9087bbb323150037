package payload;

/** The payload part of a decoded secure response (DecodedResponse.body). */
public final class ResponsePayload {
}
