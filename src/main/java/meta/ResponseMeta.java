package meta;

/** The meta part of a decoded secure response (DecodedResponse.response). */
public final class ResponseMeta {
}
