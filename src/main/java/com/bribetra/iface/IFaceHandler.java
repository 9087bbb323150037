package com.bribetra.iface;

import com.bribetra.iface.enums.Parameter;
import com.sun.jna.Pointer;

/**
 * Parameter calls here pass this handle's native pointer. After close() that pointer is null,
 * which is the same argument the global IFace calls use.
 */
public abstract class IFaceHandler extends IFaceEntity {
	
	public IFaceHandler(Pointer entityNative) {
		super(entityNative);
	}
	
	/**
	 * Retrieve iFace handle parameter.
	 * 
	 * @param param parameter name.
	 * @return parameter value.
	 */
	public String getParam(String param) {
		// This delegates to the shared two-call reader in IFace.
		return IFace.getParamInternal(entityNative, param);
	}
	
	/**
	 * Set iFace handle parameter.
	 * 
	 * @param param parameter name.
	 * @param value parameter value.
	 * @throws IFaceException 
	 */
	public void setParam(String param, String value) {
		IFace.setParamInternal(entityNative, param, value);
	}

	/**
	 * Retrieve iFace handle parameter.
	 * 
	 * @param param parameter name.
	 * @return parameter value.
	 * @throws IFaceException
	 */
	public String getParam(Parameter param) throws IFaceException {
		return this.getParam(param.toString());
	}

	/**
	 * Set iFace handle parameter.
	 * 
	 * @param param parameter name.
	 * @param value parameter value.
	 * @throws IFaceException 
	 */
	public void setParam(Parameter param, String value) throws IFaceException {
		this.setParam(param.toString(), value);
	
	}

}
