package com.bribetra.iface;

import app.image.BgrImage;
import image.ImageBuffer;

import app.strings.NativeCore;
import com.bribetra.iface.enums.GlobalParameter;
import com.bribetra.iface.enums.ImageEncodingType;
import com.bribetra.iface.enums.LoggerSeverityLevel;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * Entry point for library-wide calls. Every native call returns a status code, and check turns any
 * code that does not map to OK into an IFaceException.
 */
public class IFace {
	private static IFace instance = null;

	private IFace() {}

	private static void check(int errCode) throws IFaceException {
		IFaceException.check(errCode);
	}

	public static IFaceLib getIFaceLib() {
		return IFaceLibFactory.get();
	}

	/**
	 * This is a lazy singleton, synchronized so that concurrent first calls get the same object.
	 * It holds no fields; all state lives in the native library.
	 */
	public static synchronized IFace getInstance() {
		if (IFace.instance == null) IFace.instance = new IFace();
		return IFace.instance;
	}

	/**
	 * Retrieve global iFace parameter.
	 * 
	 * @param handle runtime.
	 * @param name parameter name.
	 * @return parameter value.
	 * @throws IFaceException 
	 */
	public static String getParamInternal(Pointer handle, String name) throws IFaceException {
		// Two-call pattern: the first call passes a null buffer and only writes the required byte
		// length into len. The second call fills a buffer of exactly that length.
		IntByReference len = new IntByReference(0);
		IFace.check(IFace.getIFaceLib().IFACE_GetParam(handle, name.toString(), len, null));
		byte[] value = new byte[len.getValue()];
		IFace.check(IFace.getIFaceLib().IFACE_GetParam(handle, name.toString(), len, value));
		// Native.toString stops at the first NUL byte, so the terminator returned by the native
		// side is not part of the result.
		return Native.toString(value);
	}
	
	/**
	 * Retrieve full product string.
	 * 
	 * @return Product string.
	 */
	public static String getProductString() {
		return IFace.getIFaceLib().IFACE_GetProductString();
	}

	/**
	 * Set global iFace parameter.
	 * 
	 * @param handle runtime.
	 * @param param parameter name.
	 * @param value parameter value.
	 * @throws IFaceException 
	 */
	public static void setParamInternal(Pointer handle, String param, String value) throws IFaceException {
		IFace.check(IFace.getIFaceLib().IFACE_SetParam(handle, param, value));
	}

	/**
	 * Decodes encoded image.
	 * @param encodedImage Encoded image.
	 * @return Decoded image.
	 * @throws IFaceException 
	 */
	public BgrImage decodeImage(byte[] encodedImage) throws IFaceException {
		IntByReference width = new IntByReference();
		IntByReference height = new IntByReference();
		IntByReference channels = new IntByReference();
		// With a null output buffer, only width, height and channels are written.
		IFace.check(IFace.getIFaceLib().IFACE_DecodeImage(encodedImage.length, encodedImage, width, height, channels, null));
		// The buffer size is the product of the three dimensions, e.g. 640 x 480 x 3 = 921600
		// bytes.
		byte[] imgBuffer = new byte[width.getValue() * height.getValue() * channels.getValue()];
		IFace.check(IFace.getIFaceLib().IFACE_DecodeImage(encodedImage.length, encodedImage, width, height, channels, imgBuffer));
		// Only width and height are passed on; the channel count is not stored in BgrImage.
		return new BgrImage( width.getValue(), height.getValue(), imgBuffer);
	}

	/**
	 * Encodes image to buffer.
	 * 
	 * @param image Image to encode.
	 * @param encodingType Encoding type.
	 * @return Buffer with encoded image.
	 * @throws IFaceException 
	 */
	public byte[] encodeImage(ImageBuffer image, ImageEncodingType encodingType) throws IFaceException {
		IntByReference len = new IntByReference();
		// With a null output buffer, only the encoded byte size is written to len.
		IFace.check(IFace.getIFaceLib().IFACE_EncodeImage(image.width, image.height, image.getStride(), image.data, encodingType.getNativeValue(), len, null));
		byte[] output = new byte[len.getValue()];
		IFace.check(IFace.getIFaceLib().IFACE_EncodeImage(image.width, image.height, image.getStride(), image.data, encodingType.getNativeValue(), len, output));
		return output;
	}

	/**
	 * Get HW ID.
	 * 
	 * @return Hardware ID.
	 * @throws IFaceException 
	 */
	public String getHardwareId() throws IFaceException {

		IntByReference len = new IntByReference(0);
		IFace.check(IFace.getIFaceLib().IFACE_GetHardwareId(len, null));
		byte[] hwid = new byte[len.getValue()];
		IFace.check(IFace.getIFaceLib().IFACE_GetHardwareId(len, hwid));
		// trim() strips trailing NUL and whitespace padding. The bytes are decoded with the
		// platform default charset.
		return new String(hwid).trim();
	}

	/**
	 * Get license value.
	 * @param key license key.
	 * @return The returned value always string.
	 * @throws IFaceException 
	 */
	public String getLicenseValue(String key) throws IFaceException {

		IntByReference len = new IntByReference(0);
		IFace.check(IFace.getIFaceLib().IFACE_GetLicenseValue(key, len, null));
		byte[] value = new byte[len.getValue()];
		IFace.check(IFace.getIFaceLib().IFACE_GetLicenseValue(key, len, value));
		// Padding is stripped the same way as for the hardware ID.
		return new String(value).trim();
	}

	/**
	 * Retrieve global iFace parameter.
	 * 
	 * @param param parameter name.
	 * @return parameter value.
	 * @throws IFaceException 
	 */
	public String getParam(String param) throws IFaceException {
		// A null handle selects global parameters rather than those of a particular handle.
		return IFace.getParamInternal(null, param.toString());
	}

	/**
	 * Retrieve version information.
	 * @return Version information.
	 * @throws IFaceException 
	 */
	public Version getVersion() throws IFaceException {
		IntByReference major = new IntByReference(0);
		IntByReference minor = new IntByReference(0);
		IntByReference build = new IntByReference(0);
		IFace.check(IFace.getIFaceLib().IFACE_GetVersionInfo(major, minor, build));
		int nMajor = major.getValue();
		int nMinor = minor.getValue();
		int nBuild = build.getValue();
		String name = NativeCore.decode(2054671522);
		Version ret = new Version(name, nMajor, nMinor, nBuild);
		return ret;
	}

	/**
	 * Initialize iFace library.
	 * 
	 * @param nfo configuration.
	 * @throws IFaceException 
	 */
	public void init(String nfo) throws IFaceException {
		IFace.check(IFace.getIFaceLib().IFACE_Init(nfo));
	}

	/**
	 * Initialize iFace library with given license file. The license file is
	 * passed in raw (byte buffer) form.
	 * 
	 * @param lic binary license.
	 * @param cfg configuration.
	 * @throws IFaceException 
	 */
	public void initWithLicence(byte[] lic, String cfg) throws IFaceException {
		// The whole array is passed as the license, and its length is the size.
		IFace.check(IFace.getIFaceLib().IFACE_InitWithLicence(lic.length, lic, cfg));
	}

	/**
	 * Loads image from the given path.
	 * 
	 * @param path path.
	 */
	public BgrImage loadImage(String path) throws IFaceException {

		IntByReference width = new IntByReference();
		IntByReference height = new IntByReference();
		IntByReference channels = new IntByReference();
		IFace.check(IFace.getIFaceLib().IFACE_LoadImage(path, width, height, channels, null));
		// This uses the same size query and buffer sizing as decodeImage.
		byte[] imgInBgr = new byte[width.getValue() * height.getValue() * channels.getValue()];
		IFace.check(IFace.getIFaceLib().IFACE_LoadImage(path, width, height, channels, imgInBgr));
		return new BgrImage(width.getValue(), height.getValue(), imgInBgr);
	}

	/**
	 * Set logger.
	 * @param level logger severity.
	 * @param file log filename.
	 * @throws IFaceException 
	 */
	public void setLogger(LoggerSeverityLevel level, String file) throws IFaceException {
		IFace.check(IFace.getIFaceLib().IFACE_SetLogger(level.getNativeValue(), file));
	}

	/**
	 * Set a global iFace parameter.
	 * 
	 * @param param parameter name.
	 * @param value parameter value.
	 * @throws IFaceException
	 */
	public void setParam(String param, String value) throws IFaceException {
		IFace.setParamInternal(null, param.toString(), value);
	}

	/**
	 * Terminates iFace library.
	 *
	 * @throws IFaceException
	 */
	public void terminate() throws IFaceException {
		IFace.check(IFace.getIFaceLib().IFACE_Terminate());
	}
	
	
	/**
	 * Retrieve global iFace parameter.
	 * 
	 * @param param parameter name.
	 * @return parameter value.
	 * @throws IFaceException 
	 */
	public String getParam(GlobalParameter param) throws IFaceException {
		// The enum's toString() value is used as the parameter key.
		return this.getParam(param.toString());
	}

	/**
	 * Set a global iFace parameter.
	 * 
	 * @param param parameter name.
	 * @param value parameter value.
	 * @throws IFaceException 
	 */
	public void setParam(GlobalParameter param, String value) throws IFaceException {
		this.setParam(param.toString(), value);
	}

}
