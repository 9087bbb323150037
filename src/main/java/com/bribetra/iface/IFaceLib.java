package com.bribetra.iface;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.FloatByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.util.Arrays;
import java.util.List;

import app.strings.NativeCore;

/**
 * JNA binds each method by name to the native symbol of the same name. Argument order and types
 * must match the native declaration exactly, because JNA checks neither. Every int return is a
 * status code meant for IFaceException.check. Java arrays are passed as pointers to memory that
 * JNA copies in before the call and back out after it. Several calls document that a null output
 * buffer makes them write only sizes or dimensions; callers then allocate and call again. This
 * interface is package-private and is reached through IFaceLibFactory.
 */
interface IFaceLib extends Library {


	/**
	 * Add multiple external detections for tracking.
	 * @param runtime
	 * @param count Number of detections in the batch.
	 * @param detections A batch of external detection items.
	 * @return Error status
	 */
	int IFACE_AddDetectionsForTracking(Pointer runtime, int count, Pointer[] detections);
	
	
	/**
	 * Adds external face detection rectangles for tracking.
	 * 
	 * @param runtime
	 * @param count     Number of detections.
	 * @param x         X-coordinates of detection bounding boxes.
	 * @param y         Y-coordinates of detection bounding boxes.
	 * @param width     Widths of detection bounding boxes.
	 * @param height    Heights of detection bounding boxes.
	 * @return Error status
	 */
	int IFACE_AddRectanglesForTracking(Pointer runtime, int count, int[] x, int[] y, int[] width, int[] height);
	
	/**
	 * Merge more templates into one.
	 *
	 * @param runtime
	 * @param templatesCount Number of templates to be merged
	 * @param templates Array of templates to be merged
	 * @param size Size of the output template
	 * @param dst Buffer for the output template
	 * @return Error status
	 *
	 */
	int IFACE_AverageTemplates(Pointer runtime, int templatesCount, Pointer[] templates, IntByReference size,
			byte[] dst);
	
	/**
	 * Operates on an existing native item passed as a plain pointer.
	 */
	int IFACE_CleanEntity(Pointer entity);
	
	/**
	 * clone is passed by value, so the native side can only write into an item that already
	 * exists, not hand back a new one.
	 */
	int IFACE_CloneEntity(Pointer entity, Pointer clone);
	
	
	/**
	 * Convert a NV21 image into BGR format.
	 * 
	 * @param inImage    Source image in the NV21 format.
	 * @param width      Image width.
	 * @param height     Image height.
	 * @param stride     Row stride.
	 * @param nbChannels Number of channels.
	 * @param outImage   Converted image.
	 * @param outWidth   Converted image width.
	 * @param outHeight  Converted image height.
	 * @return Error status
	 */
	int IFACE_ConvertYUV2BGR_NV21(byte[] inImage, int width, int height, int stride, int nbChannels, byte[] outImage,
			IntByReference outWidth, IntByReference outHeight);


	
	/**
	 * Create `iFace` item. Use IFACE_ReleaseItem() to release created item.
	 * 
	 * @param itemId Item identifier.
	 * @param item   Item.
	 * @return Error status
	 */
	int IFACE_CreateItem(int itemId, PointerByReference item);
	
	/**
	 * Generate template for the detection.
	 * 
	 * @param runtime
	 * @param detection Detection.
	 * @param size      Size of output template.
	 * @param dst       Buffer for template. If NULL, it only sets size of
	 *                  required buffer.
	 * @return Error status
	 */
	int IFACE_CreateTemplate(Pointer runtime, Pointer detection, IntByReference size, byte[] dst);
	
	/**
	 * Generate templates for a batch of images.
	 * 
	 * @param nbTemplates Number of templates in batch
	 * @param images List of input image handle to generated templates for
	 * @param detectors Detections that can be used for template generation
	 * @param templateSize Size of generated template
	 * @param templates Buffer for templates. If NULL, it only sets size of required buffer.
	 * @return Error status
	 */
	int IFACE_CreateTemplateBatch(int nbTemplates, Pointer[] images, Pointer detectors, IntByReference templateSize, Pointer[] templates);
	
	/**
	 * Decode compressed image to BGR image buffer.
	 * 
	 * @param sizeCompData    Size of compressed image buffer.
	 * @param compData        Source compressed image buffer.
	 * @param outBufferWidth  Width of output image.
	 * @param outBufferHeight Height of output image.
	 * @param outBufferStride Stride of output image.
	 * @param outData         Destination image buffer. If NULL, only image
	 *                        dimensions are written.
	 * @return Error status
	 */
	int IFACE_DecodeImage(int sizeCompData, byte[] compData, IntByReference outBufferWidth,
			IntByReference outBufferHeight, IntByReference outBufferStride, byte[] outData);
	
	/**
	 * Deserialize iFace item.
	 *
	 * @param destinationItem Destination item.
	 * @param byteLength      Size of buffer.
	 * @param src             Buffer with serialized item.
	 * @return Error status
	 * @see IFACE_SerializeEntity()
	 */
	int IFACE_DeserializeEntity(Pointer destinationItem, int byteLength, byte[] src);
	
	
	/**
	 * Detect multiple objects (faces) in an image.
	 * 
	 * @param bgrImage        Image in BGR image.
	 * @param imageWidth      Width of image buffer.
	 * @param imageHeight     Height of image buffer.
	 * @param minLengthFactor Minimal detection length factor.
	 * @param maxLengthFactor Maximal detection length factor.
	 * @param runtime         Configuration.
	 * @param detectionCount  Number of detected objects.
	 * @param outDetections   Array of detection.
	 * @return Error status
	 */
	int IFACE_Detect(byte[] bgrImage, int imageWidth, int imageHeight, float minLengthFactor, float maxLengthFactor,
			Pointer runtime, IntByReference detectionCount, Pointer[] outDetections);
	
	
	/**
	 * Detection on multiple images.
	 * 
	 * @param imageCount      Number of images in buffer.
	 * @param imageBuffer     Images buffer.
	 * @param desiredWidth    Image width.
	 * @param desiredHeight   Image height.
	 * @param minLengthFactor Minimal detection length factor.
	 * @param maxLengthFactor Maximal detection length factor.
	 * @param runtimes        Configurations.
	 * @param detectionCount  Number of detected objects.
	 * @param outDetections   Array of detection
	 * @return Error status
	 */
	int IFACE_DetectBatch(int imageCount, Pointer[] imageBuffer, int desiredWidth, int desiredHeight,
			float minLengthFactor, float maxLengthFactor, Pointer[] runtimes, int[] detectionCount,
			Pointer[] outDetections);
	
	
	/**
	 * Create a forced detection.
	 * @param bgrImage Image in BGR image.
	 * @param imageWidth Width of input image.
	 * @param imageHeight Heigth of input image.
	 * @param minLengthFactor Minimal detection length factor.
	 * @param maxLengthFactor Maximal detection length factor.
	 * @param runtime Runtime
	 * @param detectionCount Number of detection
	 * @param outDetection A detection.
	 * @return Error status
	 */
	int IFACE_DetectForced(byte[] bgrImage, int imageWidth, int imageHeight, float minLengthFactor, float maxLengthFactor, Pointer runtime, IntByReference detectionCount, Pointer outDetection);
	
	/**
	 * Detect multiple objects (faces) on a part of an image.
	 * 
	 * @param bgrImage        Image in BGR image format.
	 * @param imageWidth      Width of image buffer.
	 * @param imageHeight     Height of image buffer.
	 * @param minLengthFactor Minimal detection length factor.
	 * @param runtime         Initialized runtime.
	 * @param detectionCount  Number of detected objects.
	 * @param outDetections   Array of detection.
	 * @return Error status
	 */
	int IFACE_DetectOfArea(byte[] bgrImage, int imageWidth, int imageHeight, float minLengthFactor,
			Pointer runtime, IntByReference detectionCount, Pointer[] outDetections);
	
	/**
	 * As everywhere in this interface, count and array lengths are not checked on the Java side.
	 * Arrays must be at least as long as the native side expects.
	 */
	int IFACE_DetectOfAreaBatch(int count, Pointer[] images, int desiredWidth, int desiredHeight, float minSizeFactor,
			Pointer areas, int[] areasHandles, Pointer[] detections);
	
	
	/**
	 * Encode the image to a file buffer.
	 * 
	 * If `outEncData` is null it only writes the size of the buffer to `outEncDataByteSize`.
	 * 
	 * @param bufferWidth Image width.
	 * @param bufferHeight Image height.
	 * @param bufferStride Image stride.
	 * @param imData Input image data.
	 * @param encodingType The encoding type.
	 * @param outEncDataByteSize Memory needed to save the encoded buffer.
	 * @param outEncData The encoded buffer.
	 * @return Error status
	 */
	int IFACE_EncodeImage(int bufferWidth, int bufferHeight, int bufferStride, byte[] imData, int encodingType,
			IntByReference outEncDataByteSize, byte[] outEncData);
	
	
	/**
	 * JNA structure used as an output of the condition evaluation calls. Memory layout follows
	 * getFieldOrder, not the declaration order below. It must be three ints followed by three
	 * floats, matching the native struct.
	 */
	class IFACE_ConditionsInfo extends Structure  {
		/**
		 * The ByReference marker makes JNA pass a pointer to the struct when it appears as a
		 * parameter. After the call, JNA reads the native values back into the fields.
		 */
		public static class ByReference extends IFACE_ConditionsInfo implements Structure.ByReference {}
       
		 /**
		  * Every public field must appear exactly once in getFieldOrder, or JNA rejects the
		  * structure when it is first used.
		  */
		 public int attributeId;
		 public int isEvaluated;
		 public int isRaw;
		 /**
		  * Each of the three floats is four bytes, as in the native struct.
		  */
		 public float rangeMin;
		 public float rangeMax;
		 public float value;
		 
		 /**
		  * Allocates its own native memory for the struct.
		  */
		 public IFACE_ConditionsInfo()
		 {	 
		 }
		 
		 /**
		  * Wraps existing native memory; the fields are filled only when read() is called.
		  */
		 public IFACE_ConditionsInfo(Pointer pointer)
		 {
			 super(pointer);
		 }
		 
		/**
		 * Returns the six field names in native layout order. Reordering them changes the offsets
		 * JNA uses, without any error.
		 */
		@Override
		public List getFieldOrder() {
			// These two names are held in locals, but only their position in the list matters:
			// they are fifth and sixth.
			String fieldName4 = NativeCore.decode(749869897);
			String fieldName5 = NativeCore.decode(1096610806);
			return Arrays.asList(NativeCore.decode(710995670),
					NativeCore.decode(1559536764),
					NativeCore.decode(1685217306),
					NativeCore.decode(165597863),
					fieldName4,
					fieldName5);
		} 
	}
	
	/**
	 * Evaluate advanced conditions.
	 * @param runtime Runtime.
	 * @param inputItem Input item (face, or detection, ..).
	 * @param predDef Conditions definition.
	 * @param outCondOK Output Evaluation result
	 * @param outDetailInfo Output Evaluation details.
	 * @return Error status
	 * @see IFACE_EvaluateConditionsFailFast()
	 */
	int IFACE_EvaluateConditions(Pointer runtime, Pointer inputItem, String predDef, IntByReference outCondOK,
			IFACE_ConditionsInfo.ByReference outDetailInfo);

	/**
	 * Evaluate advanced conditions. Fail-Fast version.
	 * @param runtime Runtime.
	 * @param inputItem Input item (face, or detection, ..).
	 * @param predDef Conditions definition.
	 * @param outCondOK Output Evaluation result
	 * @param outDetailInfo Output Evaluation details.
	 * @return Error status
	 * @see IFACE_EvaluateConditions()
	 */
	int IFACE_EvaluateConditionsFailFast(Pointer runtime, Pointer inputItem, String predDef, IntByReference outCondOK,
			IFACE_ConditionsInfo.ByReference outDetailInfo);
	

	
	
	/**
	 * Retrieve a crop of the original image for the given detection.
	 * 
	 * @param run           Run-time variable.
	 * @param detectionItem Detection entry item.
	 * @param width         Width of the output image.
	 * @param height        Height of the output image.
	 * @param channels      Number of channels.
	 * @param bgrImage      Buffer in BGR format. If NULL, writes only the image
	 *                      dimensions.
	 * @return Error status
	 */
	int IFACE_GetCropImage(Pointer run, Pointer detectionItem, IntByReference width, IntByReference height,
			IntByReference channels, byte[] bgrImage);
	
	
	/**
	 * Retrieve the crop rectangle of the detection.
	 * 
	 * @param run           Run-time variable.
	 * @param detectionItem An initialized Face entry item.
	 * @param buffer        Output buffer for the rectangle.
	 * @return Error status
	 */
	int IFACE_GetCropRectangle(Pointer run, Pointer detectionItem, float[] buffer);
	
	
	/**
	 * Retrieve a detection from a track.
	 * @param runtime
	 * @param track A detection track.
	 * @param detection Detection/segment.
	 * @param detectionIndex Index of detection/segment.
	 * @return Error status
	 */
	int IFACE_GetDetectionFromTrack(Pointer runtime, Pointer track, Pointer detection, int detectionIndex);

	
	/**
	 * Retrieve error message of status code.
	 * 
	 * @param err Status code.
	 * @return Status message.
	 */
	String IFACE_GetErrorMessage(int err);

	
	/**
	 * Get face attribute.
	 * 
	 * @param runtime
	 * @param entity
	 * @param key Attribute enum.
	 * @param outValue
	 * @return Error status
	 */
	int IFACE_GetFaceAttribute(Pointer runtime, Pointer entity, int key, FloatByReference outValue);

	/**
	 * Get raw face attribute.
	 * 
	 * @param runtime
	 *            Runtime variable.
	 * @param item
	 *            Initialized face entry item.
	 * @param attributeId
	 *            Attribute ID.
	 * @param outValue
	 *            Raw attribute value.
	 * @return Error status
	 */
	int IFACE_GetFaceAttributeRaw(Pointer runtime, Pointer item, int attributeId,
		      FloatByReference outValue);


	/**
	 * Extract basic face information.
	 * 
	 * @param runtime
	 *            Runtime.
	 * @param item
	 *            Face entry item.
	 * @param out_x
	 *            X coordinate of left top face corner in image pixels.
	 * @param out_y
	 *            Y coordinate of left top face corner in image pixels.
	 * @param out_width
	 *            Face width in image pixels.
	 * @param outHeight
	 *            Face height in image pixels.
	 * @param out_angle
	 *            Face angle.
	 * @return Error status
	 */
	int IFACE_GetFaceBasicInfo(Pointer runtime, Pointer item, FloatByReference out_x, FloatByReference out_y,
		      FloatByReference out_width, FloatByReference outHeight, FloatByReference out_angle);

	

	/**
	 * Retrieve hardware ID.
	 * 
	 * @param sizeHwid Size of hardware ID buffer.
	 * @param hwid Hardware ID buffer.
	 * @return Error status
	 */
	int IFACE_GetHardwareId(IntByReference sizeHwid, byte[] hwid);
	
	/**
	 * Retrieve facial keypoints.
	 * @param runtime Runtime.
	 * @param entity Detection.
	 * @param count Number of output rows.
	 * @param pointIds Buffers of ids.
	 * @param outPointXpos Buffer of X-Axis coordinates.
	 * @param outPointYpos Buffer of Y-Axis coordinates.
	 * @param outPointScores Buffer of scores for each point.
	 * @return Error status
	 */
	int IFACE_GetKeypoints(Pointer runtime, Pointer entity, int count, int[] pointIds, float[] outPointXpos,
			float[] outPointYpos, float[] outPointScores);

	
	/**
	 * Retrieve license value.
	 * 
	 * @param key   Key.
	 * @param sizeValue Size of value buffer.
	 * @param value Value.
	 * @return Error status
	 */
	int IFACE_GetLicenseValue(String key, IntByReference sizeValue, byte[] value);
	
	
	/**
	 * Retrieve the liveness score of the given face item.
	 *
	 * @param runtime
	 * @param item Input face item.
	 * @param outValue Liveness score.
	 * @return Error status
	 */
	int IFACE_GetLivenessScore(Pointer runtime, Pointer item, FloatByReference outValue);
	
	/**
	 * Retrieve the liveness state and the reason of the given face item.
	 *
	 * @param runtime
	 * @param item Input face item.
	 * @param outState Output liveness state.
	 * @param outStateReason Output liveness state reason.
	 * @return Error status
	 */
	int IFACE_GetLivenessState(Pointer runtime, Pointer item, IntByReference outState, IntByReference outStateReason);

	/**
	 * Retrieve global iFace parameter.
	 * 
	 * @param runtime
	 * @param key
	 * @param sizeValue
	 * @param value
	 * @return Error status
	 */
	int IFACE_GetParam(Pointer runtime, String key, IntByReference sizeValue, byte[] value);
	
	/**
	 * Retrieve full product string.
	 * 
	 * @return Product string.
	 */
	String IFACE_GetProductString();

	
	/**
	 * Get the segmentation of facial areas.
	 * 
	 * @param run             Initialized runtime variable.
	 * @param item            Initialized Face entry item.
	 * @param outBufferWidth  Output buffer width.
	 * @param outBufferHeight Output buffer height.
	 * @param outChannels     Number of channels.
	 * @param outBufferStride Output buffer stride.
	 * @param outBuffer       Output buffer.
	 * @return Error status
	 */
	int IFACE_GetSegmentation(Pointer run, Pointer item, IntByReference outBufferWidth, IntByReference outBufferHeight,
		      IntByReference outChannels, IntByReference outBufferStride, byte[] outBuffer);


	/**
	 * Get template info.
	 * 
	 * @param runtime
	 *            Initialized runtime handle.
	 * @param inTemplate
	 *            Face template buffer.
	 * @param outTemplateVersion
	 *            Template version.
	 * @param outTemplateQuality
	 *            Template quality.
	 * @param outTemplateSize
	 *            Template size.
	 * @return Error status
	 */
	int IFACE_GetTemplateInfo(Pointer runtime, byte[] inTemplate, IntByReference outTemplateVersion,
	            IntByReference outTemplateQuality, IntByReference outTemplateSize);
	
	
	/**
	 * Return the bounding box of the detection track.
	 * @param runtime Runtime
	 * @param track Track.
	 * @param outXpos X-coordinate of top left corner of bounding box.
	 * @param outYpos Y-coordinate of top left corner of bounding box.
	 * @param outWidth Width of bounding box.
	 * @param outHeight Height of bounding box.
	 * @return Error status
	 */
	int IFACE_GetTrackBoundingBox(Pointer runtime, Pointer track, FloatByReference outXpos, FloatByReference outYpos,
			FloatByReference outWidth, FloatByReference outHeight);


	/**
	 * Gets identifier of the detection track.
	 *
	 * @param runtime Runtime
	 * @param track Detection track.
	 * @param outId Identifier of the track.
	 * @return Error status
	 */
	int IFACE_GetTrackId(Pointer runtime, Pointer track, IntByReference outId);

	
	/**
	 * Gets score of the detection track.
	 * @param runtime Runtime
	 * @param track Detection track.
	 * @param outScore Track score.
	 * @return Error status
	 */
	int IFACE_GetTrackScore(Pointer runtime, Pointer track, FloatByReference outScore);

	
	/**
	 * Retrieve track state. 
	 * @param runtime Runtime
	 * @param track A track.
	 * @param outState Current track state.
	 * @return Error status
	 */
	int IFACE_GetTrackState(Pointer runtime, Pointer track, IntByReference outState);

	
	/**
	 * Return track start and end timing.
	 *
	 * @param runtime Runtime
	 * @param track Detection or liveness track.
	 * @param outStartTime Track start time.
	 * @param outEndTime Track end time.
	 * @return Error status
	 */
	int IFACE_GetTrackTiming(Pointer runtime, Pointer track, LongByReference outStartTime, LongByReference outEndTime);
	
	/**
	 * Gets the type of detection track.
	 * @param runtime Runtime
	 * @param track Detection track.
	 * @param outTrackType Type of detection track.
	 * @return Error status
	 */
	int IFACE_GetTrackType(Pointer runtime, Pointer track, IntByReference outTrackType);

	
	/**
	 * Retrieve tracking state.
	 * @param runtime Runtime
	 * @param outTimestamp Timestamp of last track() call.
	 * @param outState State of the runtime track function for the last call.
	 * @return Error status
	 */
	int IFACE_GetTrackingState(Pointer runtime, LongByReference outTimestamp, IntByReference outState);
	
	/**
	 * Return the trajectory of a detection track over time.
	 * @param runtime Runtime
	 * @param track A detection track.
	 * @param size Number of locations.
	 * @param outXpos X-coordinate of each bounding box.
	 * @param outYpos Y-coordinate of each bounding box.
	 * @param outWidth Width of each bounding box.
	 * @param outHeight Height of each bounding box.
	 * @param outTimestamp Timestamp of each detection.
	 * @return Error status
	 */
	int IFACE_GetTrajectory(Pointer runtime, Pointer track, IntByReference size, float[] outXpos,
			float[] outYpos, float[] outWidth, float[] outHeight, long[] outTimestamp);

	
	/**
	 * Retrieves unique detection tracks and their representative detections.
	 * @param runtime Runtime
	 * @param tracksCount Number of tracks.
	 * @param outTracks Output buffer for detection tracks.
	 * @param outRepresentatives Output buffer for representative detections.
	 * @return Error status
	 */
	int IFACE_GetUniqueTracks(Pointer runtime, IntByReference tracksCount, Pointer[] outTracks,
			Pointer[] outRepresentatives);
	
	

	/**
	 * Get version info.
	 * 
	 * @param major Major version.
	 * @param minor Minor version.
	 * @param build Build number.
	 * @return Error status
	 */
	int IFACE_GetVersionInfo(IntByReference major, IntByReference minor, IntByReference build);

	
	/**
	 * Initialize iFace library.
	 * 
	 * @param config Configuration.
	 * @return Error status
	 */
	int IFACE_Init(String config);
	
	/**
	 * Initialize iFace library with given license. The license is passed in
	 * raw (byte buffer) form.
	 * 
	 * @param sizeLicense Binary license size.
	 * @param license     Binary license.
	 * @param config      Configuration.
	 * @return Error status
	 */
	int IFACE_InitWithLicence(int sizeLicense, byte[] license, String config);
	
	
	/**
	 * Loads data from the input image.
	 * 
	 * @param path          Path.
	 * @param outWidth      Width of the image buffer.
	 * @param outHeight     Height of the image buffer.
	 * @param outChannels   Number of channels.
	 * @param outImageData  Buffer with image data, If NULL only the image
	 *                      dimensions are saved.
	 * @return Error status
	 */
	int IFACE_LoadImage(String path, IntByReference outWidth, IntByReference outHeight, IntByReference outChannels,
			byte[] outImageData);

	
	/**
	 * Match two templates.
	 * 
	 * @param runtime
	 * @param buffer1
	 * @param buffer2
	 * @param score
	 * @return Error status
	 */
	int IFACE_MatchTemplates(Pointer runtime, byte[] buffer1, byte[] buffer2, FloatByReference score);

	
	/**
	 * Free input item that was created by IFACE_CreateItem().
	 * 
	 * @param item Item to release.
	 * @return Error status
	 */
	int IFACE_ReleaseItem(Pointer item);
	
	/**
	 * Save image to the disc.
	 * 
	 * @param path     Path to file.
	 * @param width    Image width.
	 * @param height   Image height.
	 * @param channels Number of channels.
	 * @param image    Image buffer.
	 * @return Error status
	 */
	int IFACE_SaveImage(String path, int width, int height, int channels, byte[] image);

	
	/**
	 * Serialize iFace item.
	 * 
	 * @param source Source item.
	 * @param sizeSerialized Size of destination buffer.
	 * @param dst Buffer for serialized item. If NULL, only set's size of buffer.
	 * @return Error status
	 */
	int IFACE_SerializeEntity(Pointer source, IntByReference sizeSerialized, byte[] dst);
	
	
	/**
	 * Set detector of a runtime to another runtime.
	 *
	 * @param runtime Initialized runtime.
	 * @param from Runtime providing the detector.
	 * @return Error status
	 */
	int IFACE_SetDetector(Pointer runtime, Pointer from);
	
	/**
	 * Set user provided landmarks to detections.
	 *
	 * @param runtime Initialized runtime.
	 * @param entity A detection.
	 * @param image Image buffer.
	 * @param width Image width.
	 * @param height Image Height.
	 * @param count Number of landmarks (rows).
	 * @param IDs Array of point indices.
	 * @param xPos Array of x-coordinates of the detection landmarks.
	 * @param yPos Array of y-coordinates of the detection landmarks.
	 * @param score Array of scores of the detection landmarks.
	 * @return Error status
	 */
	int IFACE_SetKeypoints(Pointer runtime, Pointer entity, byte[] image, int width, int height, int count, int[] IDs,
			float[] xPos, float[] yPos, float[] score, float processFaceFrameDouble);

	
	/**
	 * Set the liveness dot position to the liveness detector.
	 *
	 * @param runtime   Initialized runtime.
	 * @param x         X position.
	 * @param y         Y position.
	 * @param timestamp Timestamp.
	 * @return Error status
	 */
	int IFACE_SetLivenessDotPosition(Pointer runtime, int x, int y, long timestamp);
	
	
	/**
	 * Set logger.
	 * 
	 * @param severityLevel Logger severity.
	 * @param filename      Log filename.
	 * @return Error status
	 */
	int IFACE_SetLogger(int severityLevel, String filename);
	
	/**
	 * Set global iFace parameter.
	 * 
	 * @param runtime
	 * @param key
	 * @param value
	 * @return Error status
	 */
	int IFACE_SetParam(Pointer runtime, String key, String value);
	

	

	/**
	 * Set tracking area mask.
	 * @param runtime
	 * @param mask Buffer with mask.
	 * @param width Width of mask.
	 * @param height Height of mask.
	 * @return Error status
	 */
	int IFACE_SetTrackingAreaMask(Pointer runtime, byte[] mask, int width, int height);

	
	/**
	 * Terminates iFace library.
	 *
	 * @return Error status
	 */
	int IFACE_Terminate();
	
	/**
	 * Track faces detected in series of images.
	 * 
	 * @param runtime
	 * @param image
	 * @param imageWidth
	 * @param imageHeight
	 * @param timestamp
	 * @param streamId
	 * @param dets
	 * @return Error status
	 */
	int IFACE_Track(Pointer runtime, byte[] image, int imageWidth, int imageHeight, long timestamp, int streamId, Pointer dets[]);
	
}
