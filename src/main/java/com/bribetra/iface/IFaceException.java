/*
 * Turns native integer status codes into unchecked exceptions whose message is the native
 * library's error text. check throws for any code not mapping to OK, including codes the enum does
 * not know.
 */
package com.bribetra.iface;

import com.bribetra.iface.enums.IFaceExceptionCode;

import app.strings.NativeCore;

public class IFaceException extends RuntimeException {
	
	static {
		NativeCore.register(IFaceException.class, 462);
	}

	private static final long serialVersionUID = 0L;
	private int errCode;


	public IFaceException(IFaceExceptionCode errCode) {
		super(IFaceException.getErrorMessage(errCode.getNativeValue()));
		this.errCode = errCode.getNativeValue();
	}

	public IFaceException(int errCode) {
		super(IFaceException.getErrorMessage(errCode));			
		this.errCode = errCode;			
		// Codes 50000 to 50100 inclusive keep their own message but report LICENSE_GENERIC; e.g.
		// 50042 makes getCode() return LICENSE_GENERIC.
		if (errCode <= 50100 && errCode >= 50000)// all license exceptions
			this.errCode = IFaceExceptionCode.LICENSE_GENERIC.getNativeValue();// set to generic license exception
			
		
	}
	
	public static void check(int errCode) throws IFaceException {
	
		if(IFaceExceptionCode.OK != IFaceException.getByErrorCode(errCode))
		{
			throw new IFaceException(errCode);
		}		
	}
	
	/**
	 * Linear scan over the enum values; a code matching none yields UNKNOWN.
	 */
	private static IFaceExceptionCode getByErrorCode(int errCode)
	{
		for (IFaceExceptionCode err : IFaceExceptionCode.values()) {
			if(err.getNativeValue() == errCode){
				return err;
			}
		}
		return IFaceExceptionCode.UNKNOWN;		
	}
	
	private static String getErrorMessage(int errCode)
	{
		return IFaceLibFactory.get().IFACE_GetErrorMessage(errCode);
	}


	public IFaceExceptionCode getCode() {

		return IFaceException.getByErrorCode(errCode);
	}

}
