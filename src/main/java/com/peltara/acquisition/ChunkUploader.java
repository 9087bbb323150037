/*
 * Uploads a binary to the server in chunks that the server chooses. upload first queries which
 * chunks are wanted for the entry's sha1 and size, then opens the file. While the server answers
 * 200, it decodes the body as a chunk list and has ChunkWriter send those chunks, each read from
 * disk, checksummed with CRC32 and admitted by the TypeGate subscription's sensor. The final
 * status decides the outcome: 204 ends normally, 403 raises ForbiddenException, and anything else
 * becomes a rate-limit error, while local read or upload problems end the loop with a numeric
 * result.
 */
package com.peltara.acquisition;

import okio.ByteString;
import com.peltara.acquisition.gate.TypeGate;
import com.peltara.binacq.sink.Chunks;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestClientFactory;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.LoadShedPolicy;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.restclient.rate.RateLimiter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import app.strings.H_2;

public final class ChunkUploader {
    public static final class ForbiddenException extends Exception { }
    public static final class ChunkUploadException extends Exception { }
    public static final class ChunkReadException extends Exception {
        public ChunkReadException(final IOException cause) {
            super(cause);
        }
    }

    public static final class ChunksDecoder {
        public static Chunks decode(final byte[] data) throws IOException {
            return Chunks.ADAPTER.decode(data);
        }
    }

    public static final class ChunkQueryClient {
        public final LookoutRestClientFactory factory;

        public ChunkQueryClient(final LookoutRestClientFactory factory) {
            this.factory = factory;
        }

        /**
         * Sends a GET for the binary's sha1 path, with the entry's token as a header and the
         * binary size as a URL parameter. The status and body are handed back to upload unchecked.
         */
        public LookoutRestResponse query(final PriorityEntry entry) throws LookoutRestException, RateLimitException {
            final String sha1 = entry.binary.getSha1();
            final String path = H_2.d(2129325458) + sha1;
            final Map<String,String> headers = new HashMap<>();
            headers.put(H_2.d(369242096), entry.token);
            final Map<String,String> params = new HashMap<>();
            params.put(H_2.d(1795005328), String.valueOf(entry.binary.getSize()));
            final LookoutRestRequest query = new LookoutRestRequest.GetRequestBuilder(H_2.d(1129897360))
                .path(path)
                .headers(headers)
                .urlParams(params)
                .build();
            return factory.getRestClient().dispatchRequest(query);
        }
    }

    public static final class ChunkWriter {
        public final LookoutRestClientFactory factory;
        public final TypeGate gate;

        public ChunkWriter(final LookoutRestClientFactory factory, final TypeGate gate) {
            this.factory = factory;
            this.gate = gate;
        }

        /**
         * Builds one PUT carrying every chunk the gate admits, each with its data and an 8-byte
         * big-endian CRC32 value whose upper four bytes are zero. Chunks the gate refuses are
         * skipped and flagged as withheld. If all of them are refused, ChunkUploadException is
         * thrown before any request is sent.
         */
        public LookoutRestResponse put(final PriorityEntry entry, final Chunks chunks)
                throws BinarySource.FileNotOpenException, BinarySource.ChunkRangeException, ChunkUploadException,
                ChunkReadException, LookoutRestException, RateLimitException {
            boolean withheld = false;
            final List<Chunks.Chunk> use = new ArrayList<>(chunks.chunks.size());
            for (final Chunks.Chunk chunk : chunks.chunks) {
                final boolean acceptable;
                // Under the gate's lock, a chunk is admitted only when a subscription exists and
                // its sensor grants the chunk's size. The size is consumed before the read, so a
                // later read failure has still used up that amount.
                synchronized (gate.lock) {
                    acceptable = gate.currentSubscription != null &&
                                 gate.currentSubscription.sensor.tryConsume(chunk.size.intValue());
                }
                if (acceptable) {
                    final byte[] bytes;
                    try {
                        bytes = entry.binary.getChunk(chunk.offset.intValue(), chunk.size.intValue());
                    } catch (IOException e) {
                        throw new ChunkReadException(e);
                    }

                    final CRC32 crc = new CRC32();
                    crc.update(bytes, 0, bytes.length);

                    final byte[] checksum = new byte[8];
                    ByteBuffer.wrap(checksum).putLong(crc.getValue());

                    final Chunks.Chunk msg = new Chunks.Chunk.Builder()
                        .sha1(chunk.sha1)
                        .binarysize(chunk.binarysize)
                        .offset(chunk.offset)
                        .size(chunk.size)
                        .token(chunk.token)
                        .data(ByteString.of(bytes))
                        .checksum(ByteString.of(checksum))
                        .build();

                    use.add(msg);
                } else {
                    withheld = true;
                }
            }

            if (use.isEmpty()) {
                throw new ChunkUploadException();
            }

            final Chunks requestChunks = new Chunks.Builder().chunks(use).build();

            final String sha1 = entry.binary.getSha1();
            final String requestPath = H_2.d(1781487593) + sha1;
            final RetryPolicy retryPolicy = new RetryPolicy(60000, 1, 1.0F);
            final byte[] data = requestChunks.encode();
            final LookoutRestRequest request = new LookoutRestRequest.Builder(H_2.d(1446829379), HttpMethod.PUT, ContentType.PROTOBUF)
                .path(requestPath)
                .body(data)
                .retryPolicy(retryPolicy)
                .build();

            final LookoutRestResponse response = factory.getRestClient().dispatchRequest(request);
            // When some chunks were held back, only a 204 reply is accepted. A 200 asking for more
            // becomes ChunkUploadException instead of continuing the loop.
            if (withheld && response.getHttpStatusCode() != 204) {
                throw new ChunkUploadException();
            } else {
                return response;
            }
        }
    }

    public static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);
    public static final Logger log = LoggerFactory.getLogger(ChunkUploader.class);

    /**
     * Holds load-shed policies parsed from failed upload responses, for this uploader only.
     */
    public final RateLimiter rateLimiter;
    public final ChunkQueryClient queryClient;
    public final ChunkWriter uploadClient;
    public final ChunksDecoder chunksDecoder;

    public ChunkUploader(final LookoutRestClientFactory factory, final TypeGate gate) {
        this.chunksDecoder = new ChunksDecoder();
        this.queryClient = new ChunkQueryClient(factory);
        this.uploadClient = new ChunkWriter(factory, gate);
        this.rateLimiter = new RateLimiter();
    }

    /**
     * Returns 2 when the server finishes with 204, when the file is not found, or when a chunk
     * cannot be read. Returns 1 for upload, range, not-open and other I/O failures. closeFile runs
     * on every path that gets past the query.
     */
    public int upload(final PriorityEntry entry) throws ForbiddenException, LookoutRestException, RateLimitException {
        final String limiterToken = H_2.d(305418249);
        final LookoutRestResponse queryResponse;
        try {
            queryResponse = queryClient.query(entry);
        } catch (LookoutRestException e) {
            // A query failure whose message contains the encoded marker is turned into a
            // RateLimitException with a one-day load-shed policy under limiterToken. Any other
            // query failure propagates unchanged.
            if (e.getMessage().contains(H_2.d(43943775))) {
                throw new RateLimitException(new LoadShedPolicy(limiterToken, DAY_MILLIS, H_2.d(1079356828)), H_2.d(1636012101));
            } else {
                throw e;
            }
        }

        LookoutRestResponse uploadResponse = queryResponse;

        // Errors end the upload at once; the file is closed before returning.
        try {
            entry.binary.openFile();
            // A 200 reply carries the next chunk list, so each PUT response feeds the next round,
            // and any other status, including one from the first query, ends the loop. For
            // example, query 200, then PUT 200, then PUT 204 gives two uploads and a return of 2.
            // If the query itself returns 204, nothing is sent.
            while (uploadResponse.getHttpStatusCode() == 200) {
                final Chunks chunks = ChunksDecoder.decode(uploadResponse.getBody());
                uploadResponse = uploadClient.put(entry, chunks);
            }
        } catch (FileNotFoundException e) {
            return 2;
        } catch (ChunkUploadException e) {
            return 1;
        } catch (ChunkReadException e) {
            return 2;
        } catch (BinarySource.ChunkRangeException e) {
            log.error(H_2.d(1854879633), e);
            return 1;
        } catch (BinarySource.FileNotOpenException e) {
            log.error(H_2.d(2147293505), e);
            return 1;
        } catch (IOException e) {
            log.error(H_2.d(1714337184), e);
            return 1;
        } finally {
            entry.binary.closeFile();
        }

        switch (uploadResponse.getHttpStatusCode()) {
            case 204:
                break;
            case 403:
                throw new ForbiddenException();
            // For any other status, the response headers are parsed into a load-shed policy, which
            // is registered with the limiter if needed. The stored policy for limiterToken is then
            // thrown inside a RateLimitException.
            default:
                final String reason = H_2.d(596912719);
                rateLimiter.addPolicyIfNeeded(
                    rateLimiter.parseRateLimitResponse(limiterToken, uploadResponse.getHeaders(), reason)
                );
                final LoadShedPolicy policy = rateLimiter.getPolicy(limiterToken);
                throw new RateLimitException(policy, reason);
        }

        return 2;
    }
}
