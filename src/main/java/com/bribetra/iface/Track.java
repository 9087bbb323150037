package com.bribetra.iface;

import mapping.EnumValueMapper;

import geometry.BoundingBox;

import com.bribetra.iface.enums.IFaceExceptionCode;
import com.bribetra.iface.enums.ItemType;
import com.bribetra.iface.enums.LivenessState;
import com.bribetra.iface.enums.TrackDetectionSelection;
import com.bribetra.iface.enums.TrackState;
import com.bribetra.iface.enums.TrackType;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.FloatByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * Track entity
 */
public class Track extends IFaceEntity {

    /**
     * Handler used by every no-argument getter. The overloads that take a handler use only the one
     * passed and ignore this field.
     */
    private TrackHandler defaultTrackHandler;

    /**
     * Creates new Track instance
     * 
     * @param trackHandler default TrackHandler
     * @throws IFaceException
     */
    public Track(TrackHandler trackHandler) throws IFaceException {
        // The native track item is created before the superclass receives its pointer, so the
        // default handler is assigned only after that succeeds.
        super(create());

        this.defaultTrackHandler = trackHandler;
    }

    private static Pointer create() throws IFaceException {
        PointerByReference pointerReference = new PointerByReference();

        check(getIFaceLib().IFACE_CreateItem(ItemType.TRACK.getNativeValue(), pointerReference));

        return pointerReference.getValue();
    }
    
    /**
     * Deserializes given byte[] and returns the track.
     * 
     * @param bytes track bytes
     * @param trackHandler trackHandler
     * @return deserialized track
     * @throws IFaceException
     */
    public static Track deserialize(byte[] bytes, TrackHandler trackHandler) throws IFaceException {
        // An empty native track is created first and the bytes are loaded into it afterwards. The
        // returned track keeps the given handler as its default.
        Track track = new Track(trackHandler);

        check(getIFaceLib().IFACE_DeserializeEntity(track.entityNative, bytes.length, bytes));

        return track;
    }

    /**
     * Will clean track internal state.
     * 
     * @throws IFaceException
     */
    public void clean() throws IFaceException {
        check(getIFaceLib().IFACE_CleanEntity(entityNative));
    }

    /**
     * Returns the default TrackHandler
     * 
     * @return the default TrackHandler
     */
    public TrackHandler getDefaultTrackHandler() {
        return defaultTrackHandler;
    }
    
    /**
     * Returns the bounding box.
     *
     * @return the bounding box
     * @throws IFaceException
     */
    public BoundingBox getBoundingBox() throws IFaceException {
        return getBoundingBox(getDefaultTrackHandler());
    }
    
    /**
     * Extracts the Face from Track
     *
     * @param detectionSelection which detection to take
     * @return the detection, or null if none could be taken
     */
    public Face getFace(TrackDetectionSelection detectionSelection) {
        // Returns null rather than throwing when no detection can be taken.
        return getFace(detectionSelection, getDefaultTrackHandler());
    }

    /**
     * Returns the ID assigned to the given track.
     *
     * @return track ID 
     * @throws IFaceException
     */
    public int getId() throws IFaceException {
        // Unlike the other delegating getters, this reads the field directly. It behaves the same
        // as long as getDefaultTrackHandler stays a plain getter.
        return getId(defaultTrackHandler);
    }
    
    /**
     * Returns the liveness frame count.
     *
     * @return frame count
     */
    public int getLivenessFramesCount() {
        return getLivenessFramesCount(getDefaultTrackHandler());
    }

    /**
     * Returns the liveness score
     *
     * @return liveness score
     */
    public float getLivenessScore() {
       return getLivenessScore(getDefaultTrackHandler());
    }

    /**
     * Returns the liveness state of the track.
     *
     * @return liveness state
     */
    public LivenessState getLivenessState() {
        return getLivenessState(getDefaultTrackHandler());
    }
    
    /**
     * Returns the track score.
     *
     * @return track score
     * @throws IFaceException
     */
    public float getScore() throws IFaceException {
      return getScore(getDefaultTrackHandler());
    } 

    /**
     * Returns the state of the track.
     *
     * @return track state
     * @throws IFaceException
     */
    public TrackState getState() throws IFaceException {
        return getState(getDefaultTrackHandler());
    }

    /**
     * Returns the time stamp of track begin.
     *
     * @return begin of the track
     */
    public long getTimeAppearance() {
       return getTimeAppearance(getDefaultTrackHandler());
    }

    /**
     * Returns time stamp of track end.
     *
     * @return end of track
     */
    public long getTimeLost() {
        return getTimeLost(getDefaultTrackHandler());
    }

    /**
     * Will return an array of TrajectoryElement containing bounding boxes with time stamp of each of them.
     *
     * @param capacity maximum number of elements to read
     * @return array of TrajectoryElement
     * @throws IFaceException
     */
    public TrajectoryElement[] getTrajectory(int capacity) throws IFaceException {
        return getTrajectory(capacity, getDefaultTrackHandler());
    }
    
    /**
     * Returns the type of the given track
     * 
     * @return track type
     * @throws IFaceException
     */
    public TrackType getType() throws IFaceException {
        return getType(getDefaultTrackHandler());
    }

    /**
     * @return serialized track
     */
    public byte[] serialize() {
        // Serialization takes two native calls. The first reports the size and the second fills a
        // buffer of exactly that size.
        IntByReference intReference = new IntByReference();

        // first call only queries the required size
        check(getIFaceLib().IFACE_SerializeEntity(entityNative, intReference, null));

        // The buffer length is the size reported by the first call. The second call reuses the
        // same reference.
        byte[] buffer = new byte[intReference.getValue()];

        check(getIFaceLib().IFACE_SerializeEntity(entityNative, intReference, buffer));

        return buffer;
    }
    
    /**
     * Sets the default TrackHandler
     * 
     * @param trackHandler
     */
    public void setDefaultTrackHandler(TrackHandler trackHandler) {
        this.defaultTrackHandler = trackHandler;
    }

    /**
     * Returns the bounding box.
     * @param trackHandler the track handler
     * @return the bounding box
     * @throws IFaceException
     */
    public BoundingBox getBoundingBox(TrackHandler trackHandler) throws IFaceException {
        // One native call fills all four outputs, which are then copied into an
        // immutable-by-construction BoundingBox.
        FloatByReference x = new FloatByReference();
        FloatByReference y = new FloatByReference();
        FloatByReference width = new FloatByReference();
        FloatByReference height = new FloatByReference();

        check(getIFaceLib().IFACE_GetTrackBoundingBox(
                entityNative, trackHandler.entityNative, x, y, width, height));

        return new BoundingBox(x.getValue(), y.getValue(), width.getValue(), height.getValue());
    }
    
    /**
     * Extracts the Face from Track
     * @param detectionSelection which detection to take
     * @param trackHandler  the track handler
     * @return the detection, or null if none could be taken
     */
    public Face getFace(TrackDetectionSelection detectionSelection, TrackHandler trackHandler) {
        // The face is created on the handler's own FaceHandler so the native call can write the
        // detection into it.
        Face face = new Face(trackHandler.getFaceHandler());

        int exceptionCode = getIFaceLib().IFACE_GetDetectionFromTrack(entityNative, trackHandler.entityNative, face.entityNative, detectionSelection.getNativeValue());

        // The native code is compared directly rather than passed to check. Any non-OK result
        // yields null instead of an exception.
        return exceptionCode == IFaceExceptionCode.OK.getNativeValue() ? face : null;
    }
    
    /**
     * Returns the ID assigned to the given track.
     * @param trackHandler the track handler
     * @return track ID 
     * @throws IFaceException
     */
    public int getId(TrackHandler trackHandler) throws IFaceException {
       IntByReference intReference = new IntByReference();
       
       check(getIFaceLib().IFACE_GetTrackId(
                entityNative, trackHandler.entityNative, intReference));
       
       return intReference.getValue();
    }
    
    /**
     * Returns the liveness frame count.
     * @param trackHandler the track handler
     * @return frame count
     */
    public int getLivenessFramesCount(TrackHandler trackHandler) {
       IntByReference stateReference = new IntByReference();
       // The native call requires the state output as well, but only the frame count is returned.
       // getLivenessState reads the same call for the state.
       IntByReference frameRef = new IntByReference();
        
       check(getIFaceLib().IFACE_GetLivenessState(
               entityNative, trackHandler.entityNative, stateReference, frameRef));
       
       return frameRef.getValue();
    }

    /**
     * Returns the liveness score
     * @param trackHandler the track handler
     * @return liveness score
     */
    public float getLivenessScore(TrackHandler trackHandler) {
       FloatByReference scoreRef = new FloatByReference();
       check(getIFaceLib().IFACE_GetLivenessScore(
               entityNative, trackHandler.entityNative, scoreRef));
       
        return scoreRef.getValue();
    }
    
    /**
     * Returns the liveness state of the track.
     * 
     * @param trackHandler
     * @return liveness state
     */
    public LivenessState getLivenessState(TrackHandler trackHandler) {
        IntByReference stateRef = new IntByReference();
        // The frame output is required by the same native call but is discarded here.
        IntByReference frameRef = new IntByReference();

        check(getIFaceLib().IFACE_GetLivenessState(
                entityNative, trackHandler.entityNative, stateRef, frameRef));

        // Converts the native integer into the LivenessState constant with the matching native
        // value.
        return (LivenessState) EnumValueMapper.fromNativeValue(stateRef.getValue(), LivenessState.class);
    }
    
    
    /**
     * Returns the track score.
     * @param trackHandler the track handler
     * @return track score
     * @throws IFaceException
     */
    public float getScore(TrackHandler trackHandler) throws IFaceException {
        FloatByReference floatReference = new FloatByReference();

        check(getIFaceLib().IFACE_GetTrackScore(
                entityNative, trackHandler.entityNative, floatReference));

        return floatReference.getValue();
    }

    /**
     * Returns the state of the track.
     * @param trackHandler
     * @return track state
     * @throws IFaceException
     */
    public TrackState getState(TrackHandler trackHandler) throws IFaceException {
        IntByReference intReference = new IntByReference();

        check(getIFaceLib().IFACE_GetTrackState(
                entityNative, trackHandler.entityNative, intReference));

        // Converts the native integer into the matching TrackState constant.
        return (TrackState) EnumValueMapper.fromNativeValue(intReference.getValue(), TrackState.class);
    }
    
    
    /**
     * Returns the time stamp of track begin.
     * @param trackHandler
     * @return begin of the track
     */
    public long getTimeAppearance(TrackHandler trackHandler) {
        LongByReference timeAppearance = new LongByReference();
        // One native call returns both timestamps and only the appearance time is kept.
        // getTimeLost repeats the same call for the other value.
        LongByReference timeLost = new LongByReference();

        check(getIFaceLib().IFACE_GetTrackTiming(
                entityNative, trackHandler.entityNative, timeAppearance, timeLost));

        return timeAppearance.getValue();
    }
    
    /**
     * Returns time stamp of track end.
     * @param trackHandler
     * @return end of track
     */
    public long getTimeLost(TrackHandler trackHandler) {
        LongByReference timeAppearance = new LongByReference();
        // The same timing call as getTimeAppearance, keeping only the lost time.
        LongByReference timeLost = new LongByReference();

        check(getIFaceLib().IFACE_GetTrackTiming(
                entityNative, trackHandler.entityNative, timeAppearance, timeLost));

        return timeLost.getValue();
    }
    
    
    /**
     * Will return an array of TrajectoryElement containing bounding boxes with time stamp of each of them.
     * @param capacity maximum number of elements to read
     * @param trackHandler
     * @return array of TrajectoryElement
     * @throws IFaceException
     */
    public TrajectoryElement[] getTrajectory(int capacity, TrackHandler trackHandler) throws IFaceException {
        // All five arrays must hold at least capacity entries because the native call writes into
        // them in parallel. A negative capacity throws NegativeArraySizeException here.
        float[] x = new float[capacity];
        float[] y = new float[capacity];
        float[] width = new float[capacity];
        float[] height = new float[capacity];
        long[] timeStamp = new long[capacity];

        // In/out value: it carries the capacity in and the number of entries actually filled back
        // out.
        IntByReference reference = new IntByReference(capacity);

        check(getIFaceLib().IFACE_GetTrajectory(
                entityNative, trackHandler.entityNative, reference, x, y, width, height, timeStamp));

        int filledElementCount = reference.getValue();

        // Sized to the filled count, not the capacity. For example, capacity 10 with 4 filled
        // gives 4 elements, and entries 4 to 9 of the arrays are ignored.
        TrajectoryElement[] trajectoryElements = new TrajectoryElement[filledElementCount];

        for (int i = 0; i < filledElementCount; i++) {
            trajectoryElements[i] = new TrajectoryElement(new BoundingBox(x[i], y[i], width[i], height[i]), timeStamp[i]);
        }

        return trajectoryElements;
    }

    
    /**
     * Returns the type of the given track
     * @param trackHandler
     * @return track type
     * @throws IFaceException
     */
    public TrackType getType(TrackHandler trackHandler) throws IFaceException {
        IntByReference intReference = new IntByReference();

        check(getIFaceLib().IFACE_GetTrackType(
                entityNative, trackHandler.entityNative, intReference));

        // Converts the native integer into the matching TrackType constant.
        return (TrackType) EnumValueMapper.fromNativeValue(intReference.getValue(), TrackType.class);
    }
    
}
