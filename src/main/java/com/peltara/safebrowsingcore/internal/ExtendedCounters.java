package com.peltara.safebrowsingcore.internal;

import com.google.gson.TypeAdapter;
import strings.ClassRegistry;

/**
 * Value type for the 23 TCP counters. It only forwards them to TcpStatsValue and adds no state of
 * its own. The nested adapter builds instances of it from JSON.
 */
public final class ExtendedCounters extends TcpStatsValue {

    /**
     * The parameters are positional plain longs, so swapping two of them still compiles. Read
     * passes them in the order rstSent, rstReceived, finSent, and so on through bytesSentForward
     * and bytesReceivedForward. Any reordering here must be repeated in that call.
     */
    public ExtendedCounters(
            long param0,
            long param1,
            long param2,
            long param3,
            long param4,
            long param5,
            long param6,
            long param7,
            long param8,
            long param9,
            long param10,
            long param11,
            long param12,
            long param13,
            long param14,
            long param15,
            long param16,
            long param17,
            long param18,
            long param19,
            long param20,
            long param21,
            long param22
    ) {
        // Arguments pass through unchanged and keep their positions. No range or sign check is
        // made, so negative counts are accepted as given.
        super(
                param0,
                param1,
                param2,
                param3,
                param4,
                param5,
                param6,
                param7,
                param8,
                param9,
                param10,
                param11,
                param12,
                param13,
                param14,
                param15,
                param16,
                param17,
                param18,
                param19,
                param20,
                param21,
                param22
        );
    }

    /**
     * Gson adapter for the TCP counters. It is typed over Object, so read returns an
     * ExtendedCounters, while write takes any object and casts it to SafeBrowsingStatsBase.TcpStats. Every
     * member is a JSON number handled by one shared Long adapter.
     */
    public static final class ExtendedCountersTypeAdapter extends TypeAdapter<Object> {
        /**
         * Used only to look up the Long adapter the first time a value is read or written.
         */
        public final com.google.gson.Gson gson;
        /**
         * Fetched lazily from gson and shared by every field in read and write. The field is
         * volatile, and each use copies it into a local first, so a thread sees either null or a
         * complete adapter. If two threads race, both look it up and one store wins; the cost is a
         * repeated lookup.
         */
        public volatile TypeAdapter<Long> longAdapter;

        public ExtendedCountersTypeAdapter(com.google.gson.Gson gson) {
            this.gson = gson;
        }

        /**
         * Parses one JSON object into ExtendedCounters. Keys may come in any order, and unknown
         * keys are skipped. A key that is absent or null leaves its counter at 0. If a key appears
         * twice, the later value wins because each read overwrites the local.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final Object read(com.google.gson.stream.JsonReader jsonReader)
                throws java.io.IOException {
            // A JSON null in place of the whole object yields null, not a counters value full of
            // zeros.
            if (jsonReader.peek() == com.google.gson.stream.JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            // Every counter starts at 0, so a partial object, including {}, decodes to zeros for
            // the missing fields.
            long _long$rstSent = 0L;
            long _long$rstReceived = 0L;
            long _long$finSent = 0L;
            long _long$finReceivedEstablished = 0L;
            long _long$finReceivedFinWait2 = 0L;
            long _long$finWait2ReceivedOther = 0L;
            long _long$lastAckReceived = 0L;
            long _long$windowClosed = 0L;
            long _long$windowOpen = 0L;
            long _long$missingSegment = 0L;
            long _long$duplicateSegment = 0L;
            long _long$segmentsForwarded = 0L;
            long _long$segmentsReceivedConnecting = 0L;
            long _long$fullForward = 0L;
            long _long$partialForward = 0L;
            long _long$forwardRecoverableError = 0L;
            long _long$forwardUnrecoverableError = 0L;
            long _long$forwardRecvRecoverableError = 0L;
            long _long$forwardRecvUnrecoverableError = 0L;
            long _long$forwardRecvEos = 0L;
            long _long$forwardDescriptorError = 0L;
            long _long$bytesSentForward = 0L;
            long _long$bytesReceivedForward = 0L;


            // beginObject throws if the value is not a JSON object, so an array or a bare number
            // fails the read.
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                java.lang.String _name = jsonReader.nextName();
                // A null member is consumed here so the Long adapter never sees it. Its counter
                // keeps the 0 default, the same result as leaving the key out.
                if (jsonReader.peek() == com.google.gson.stream.JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }

                // Names are matched by hash code first, then compared with the decoded key.
                switch (_name.hashCode()) {
                    // Each case label must equal the hashCode of the key decoded just below it.
                    // String.hashCode weights each char by 31 raised to its distance from the end;
                    // for example, "ab" gives 97 × 31 + 98 = 3105. If a key is renamed without
                    // recomputing its label, that key lands in default and is dropped without an
                    // error.
                    case -1972124178:
                        // The equals check guards against a different name with the same hash.
                        // Such a name breaks out of the switch and is skipped.
                        if (_name.equals(ClassRegistry.decode(796597544))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                // The first field read fills the shared cache, and every later
                                // field and call reuses it.
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            // The result is unboxed into a long. Gson's built-in Long adapter
                            // returns null only for a JSON null, which was already consumed above.
                            // A value that is not an integer within long range makes the read
                            // throw instead.
                            _long$finReceivedEstablished = longAdapter.read(jsonReader);
                            // continue bypasses the skipValue after the switch, which is only for
                            // values nothing has read yet.
                            continue;
                        }
                        // Reached only when the hash matched but the name did not. Control then
                        // falls to skipValue like any unknown key.
                        break;
                    case -1933803180:
                        if (_name.equals(ClassRegistry.decode(1037449285))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$forwardUnrecoverableError = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case -1681336389:
                        if (_name.equals(ClassRegistry.decode(1869208763))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$bytesReceivedForward = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case -1641523201:
                        if (_name.equals(ClassRegistry.decode(1569375861))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$duplicateSegment = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case -1431656913:
                        if (_name.equals(ClassRegistry.decode(1375405155))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$forwardRecvUnrecoverableError = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case -1124860408:
                        if (_name.equals(ClassRegistry.decode(952322134))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$finWait2ReceivedOther = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case -1059528590:
                        if (_name.equals(ClassRegistry.decode(1645625157))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$bytesSentForward = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case -991913110:
                        if (_name.equals(ClassRegistry.decode(1150182147))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$forwardRecvEos = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case -787133948:
                        if (_name.equals(ClassRegistry.decode(238943245))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$rstSent = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case -699380147:
                        if (_name.equals(ClassRegistry.decode(900703192))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$rstReceived = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case -682898612:
                        if (_name.equals(ClassRegistry.decode(1269427504))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$finSent = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 492526869:
                        if (_name.equals(ClassRegistry.decode(605455526))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$fullForward = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 658663392:
                        if (_name.equals(ClassRegistry.decode(72424574))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$lastAckReceived = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 690767871:
                        if (_name.equals(ClassRegistry.decode(609945769))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$finReceivedFinWait2 = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 714273287:
                        if (_name.equals(ClassRegistry.decode(1739530189))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$partialForward = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 717973687:
                        if (_name.equals(ClassRegistry.decode(1441379526))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$segmentsReceivedConnecting = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 858128730:
                        if (_name.equals(ClassRegistry.decode(627333972))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$missingSegment = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 1090337861:
                        if (_name.equals(ClassRegistry.decode(2143748146))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$segmentsForwarded = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 1126683725:
                        if (_name.equals(ClassRegistry.decode(1081025513))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$forwardRecoverableError = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 1368896667:
                        if (_name.equals(ClassRegistry.decode(895779683))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$windowClosed = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 1484747752:
                        if (_name.equals(ClassRegistry.decode(646144104))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$forwardRecvRecoverableError = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 1914632505:
                        if (_name.equals(ClassRegistry.decode(1511914476))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$windowOpen = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 2079230834:
                        if (_name.equals(ClassRegistry.decode(1277392246))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$forwardDescriptorError = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    // Unrecognized names need no handling here, so extra keys never fail the
                    // parse.
                    default: {
                    }

                }
                // Runs for names no case consumed, including hash matches whose name differed.
                // skipValue discards the whole value, including nested objects and arrays.
                jsonReader.skipValue();
            }
            // Consumes the closing brace so the reader is left after this object for whatever the
            // caller reads next.
            jsonReader.endObject();
            // The argument order must match the constructor's positions exactly. All arguments are
            // plain longs, so a mismatch compiles and puts counts into the wrong fields.
            return new ExtendedCounters(
                    _long$rstSent,
                    _long$rstReceived,
                    _long$finSent,
                    _long$finReceivedEstablished,
                    _long$finReceivedFinWait2,
                    _long$finWait2ReceivedOther,
                    _long$lastAckReceived,
                    _long$windowClosed,
                    _long$windowOpen,
                    _long$missingSegment,
                    _long$duplicateSegment,
                    _long$segmentsForwarded,
                    _long$segmentsReceivedConnecting,
                    _long$fullForward,
                    _long$partialForward,
                    _long$forwardRecoverableError,
                    _long$forwardUnrecoverableError,
                    _long$forwardRecvRecoverableError,
                    _long$forwardRecvUnrecoverableError,
                    _long$forwardRecvEos,
                    _long$forwardDescriptorError,
                    _long$bytesSentForward,
                    _long$bytesReceivedForward
            );
        }

        /**
         * Writes all 23 counters as one JSON object and always includes every key, even when its
         * value is 0. Key order is fixed here, but read accepts any order.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final void write(com.google.gson.stream.JsonWriter jsonWriter, Object object) throws java.io.IOException {
            // The cast happens before the null check. A null reference casts without error, but a
            // non-null object that is not a SafeBrowsingStatsBase.TcpStats throws ClassCastException.
            SafeBrowsingStatsBase.TcpStats thisObject = (SafeBrowsingStatsBase.TcpStats) object;
            // null is written as JSON null, which read maps back to null.
            if (thisObject == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            // Key names come from ClassRegistry.decode, and read matches against its own decoded
            // names. For a round trip, each key written here must equal the one read expects for
            // the same counter.
            jsonWriter.name(ClassRegistry.decode(625800553));
            TypeAdapter<Long> rstSentAdapter;
            // This is the same lazy lookup as in read. The local names differ per field, but all
            // of them hold the one shared adapter.
            if ((rstSentAdapter = this.longAdapter) == null) {
                rstSentAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            // Inside an object, JsonWriter requires a name before each value, which is why every
            // write here follows its own name call.
            rstSentAdapter.write(jsonWriter, thisObject.getRstSent());
            jsonWriter.name(ClassRegistry.decode(243612998));
            TypeAdapter<Long> rstReceivedAdapter;
            if ((rstReceivedAdapter = this.longAdapter) == null) {
                rstReceivedAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            rstReceivedAdapter.write(jsonWriter, thisObject.getRstReceived());
            jsonWriter.name(ClassRegistry.decode(1945010474));
            TypeAdapter<Long> finSentAdapter;
            if ((finSentAdapter = this.longAdapter) == null) {
                finSentAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            finSentAdapter.write(jsonWriter, thisObject.getFinSent());
            jsonWriter.name(ClassRegistry.decode(1718799521));
            TypeAdapter<Long> finReceivedEstablishedAdapter;
            if ((finReceivedEstablishedAdapter = this.longAdapter) == null) {
                finReceivedEstablishedAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            finReceivedEstablishedAdapter.write(jsonWriter, thisObject.getFinReceivedEstablished());
            jsonWriter.name(ClassRegistry.decode(2129529197));
            TypeAdapter<Long> finReceivedFinWait2Adapter;
            if ((finReceivedFinWait2Adapter = this.longAdapter) == null) {
                finReceivedFinWait2Adapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            finReceivedFinWait2Adapter.write(jsonWriter, thisObject.getFinReceivedFinWait2());
            jsonWriter.name(ClassRegistry.decode(794319654));
            TypeAdapter<Long> finWait2ReceivedOtherAdapter;
            if ((finWait2ReceivedOtherAdapter = this.longAdapter) == null) {
                finWait2ReceivedOtherAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            finWait2ReceivedOtherAdapter.write(jsonWriter, thisObject.getFinWait2ReceivedOther());
            jsonWriter.name(ClassRegistry.decode(269195464));
            TypeAdapter<Long> lastAckReceivedAdapter;
            if ((lastAckReceivedAdapter = this.longAdapter) == null) {
                lastAckReceivedAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            lastAckReceivedAdapter.write(jsonWriter, thisObject.getLastAckReceived());
            jsonWriter.name(ClassRegistry.decode(439117549));
            TypeAdapter<Long> windowClosedAdapter;
            if ((windowClosedAdapter = this.longAdapter) == null) {
                windowClosedAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            windowClosedAdapter.write(jsonWriter, thisObject.getWindowClosed());
            jsonWriter.name(ClassRegistry.decode(1926523859));
            TypeAdapter<Long> windowOpenAdapter;
            if ((windowOpenAdapter = this.longAdapter) == null) {
                windowOpenAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            windowOpenAdapter.write(jsonWriter, thisObject.getWindowOpen());
            jsonWriter.name(ClassRegistry.decode(1461995755));
            TypeAdapter<Long> missingSegmentAdapter;
            if ((missingSegmentAdapter = this.longAdapter) == null) {
                missingSegmentAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            missingSegmentAdapter.write(jsonWriter, thisObject.getMissingSegment());
            jsonWriter.name(ClassRegistry.decode(1370869773));
            TypeAdapter<Long> duplicateSegmentAdapter;
            if ((duplicateSegmentAdapter = this.longAdapter) == null) {
                duplicateSegmentAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            duplicateSegmentAdapter.write(jsonWriter, thisObject.getDuplicateSegment());
            jsonWriter.name(ClassRegistry.decode(1953339354));
            TypeAdapter<Long> segmentsForwardedAdapter;
            if ((segmentsForwardedAdapter = this.longAdapter) == null) {
                segmentsForwardedAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            segmentsForwardedAdapter.write(jsonWriter, thisObject.getSegmentsForwarded());
            jsonWriter.name(ClassRegistry.decode(999105286));
            TypeAdapter<Long> segmentsReceivedConnectingAdapter;
            if ((segmentsReceivedConnectingAdapter = this.longAdapter) == null) {
                segmentsReceivedConnectingAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            segmentsReceivedConnectingAdapter.write(jsonWriter, thisObject.getSegmentsReceivedConnecting());
            jsonWriter.name(ClassRegistry.decode(1902682619));
            TypeAdapter<Long> fullForwardAdapter;
            if ((fullForwardAdapter = this.longAdapter) == null) {
                fullForwardAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            fullForwardAdapter.write(jsonWriter, thisObject.getFullForward());
            jsonWriter.name(ClassRegistry.decode(1222199690));
            TypeAdapter<Long> partialForwardAdapter;
            if ((partialForwardAdapter = this.longAdapter) == null) {
                partialForwardAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            partialForwardAdapter.write(jsonWriter, thisObject.getPartialForward());
            jsonWriter.name(ClassRegistry.decode(1759285978));
            TypeAdapter<Long> forwardRecoverableErrorAdapter;
            if ((forwardRecoverableErrorAdapter = this.longAdapter) == null) {
                forwardRecoverableErrorAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            forwardRecoverableErrorAdapter.write(jsonWriter, thisObject.getForwardRecoverableError());
            jsonWriter.name(ClassRegistry.decode(1422448993));
            TypeAdapter<Long> forwardUnrecoverableErrorAdapter;
            if ((forwardUnrecoverableErrorAdapter = this.longAdapter) == null) {
                forwardUnrecoverableErrorAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            forwardUnrecoverableErrorAdapter.write(jsonWriter, thisObject.getForwardUnrecoverableError());
            jsonWriter.name(ClassRegistry.decode(168740555));
            TypeAdapter<Long> forwardRecvRecoverableErrorAdapter;
            if ((forwardRecvRecoverableErrorAdapter = this.longAdapter) == null) {
                forwardRecvRecoverableErrorAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            forwardRecvRecoverableErrorAdapter.write(jsonWriter, thisObject.getForwardRecvRecoverableError());
            jsonWriter.name(ClassRegistry.decode(1866575809));
            TypeAdapter<Long> forwardRecvUnrecoverableErrorAdapter;
            if ((forwardRecvUnrecoverableErrorAdapter = this.longAdapter) == null) {
                forwardRecvUnrecoverableErrorAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            forwardRecvUnrecoverableErrorAdapter.write(jsonWriter, thisObject.getForwardRecvUnrecoverableError());
            jsonWriter.name(ClassRegistry.decode(181634982));
            TypeAdapter<Long> forwardRecvEosAdapter;
            if ((forwardRecvEosAdapter = this.longAdapter) == null) {
                forwardRecvEosAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            forwardRecvEosAdapter.write(jsonWriter, thisObject.getForwardRecvEos());
            jsonWriter.name(ClassRegistry.decode(754490438));
            TypeAdapter<Long> forwardDescriptorErrorAdapter;
            if ((forwardDescriptorErrorAdapter = this.longAdapter) == null) {
                forwardDescriptorErrorAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            forwardDescriptorErrorAdapter.write(jsonWriter, thisObject.getForwardDescriptorError());
            jsonWriter.name(ClassRegistry.decode(1219097210));
            TypeAdapter<Long> bytesSentForwardAdapter;
            if ((bytesSentForwardAdapter = this.longAdapter) == null) {
                bytesSentForwardAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            bytesSentForwardAdapter.write(jsonWriter, thisObject.getBytesSentForward());
            jsonWriter.name(ClassRegistry.decode(374681425));
            TypeAdapter<Long> bytesReceivedForwardAdapter;
            if ((bytesReceivedForwardAdapter = this.longAdapter) == null) {
                bytesReceivedForwardAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            bytesReceivedForwardAdapter.write(jsonWriter, thisObject.getBytesReceivedForward());
            // Closes the object so the writer can accept the next value or finish the document.
            jsonWriter.endObject();
        }

        /**
         * Returns a fixed decoded label. It depends on neither gson nor the cached adapter.
         */
        @Override
        public final String toString() {
            return ClassRegistry.decode(1632883381);
        }
    }
}
