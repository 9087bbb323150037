package com.bribetra.iface;

import com.sun.jna.Pointer;

import java.io.Closeable;

/**
 * Owns one native item. close() releases it and nulls the pointer, so a second close, or finalize
 * after close, does nothing.
 */
public abstract class IFaceEntity implements Closeable {
	protected Pointer entityNative;

	public IFaceEntity(Pointer entityNative) {
		super();
		this.entityNative =  entityNative;
	}

	public static void check(int errCode) throws IFaceException {

		IFaceException.check(errCode);
	}

	public static IFaceLib getIFaceLib() {
		return IFaceLibFactory.get();
	}

	/**
	 * Transform JAVA IfaceEntity[] to array of Pointer, Maintaining relative order
	 * 
	 * @param iFaceEntities entities to convert.
	 * @return native pointers of the entities.
	 */
	public static Pointer[] getPointers(IFaceEntity[] iFaceEntities) {
		// Output order matches input order. An entity that has already been closed contributes a
		// null pointer.
		Pointer[] ret = new Pointer[iFaceEntities.length];
		int id = 0;
		for (IFaceEntity iFaceEntity : iFaceEntities)
			ret[id++] = iFaceEntity.entityNative;
		return ret;
	}

	@Override
	public void close() throws IFaceException {
		if (entityNative != null) {
			// If release fails, the exception is thrown before the pointer is cleared, so the
			// entity still holds it.
			check(getIFaceLib().IFACE_ReleaseItem(entityNative));
			entityNative = null;
		}
	}

	@Override
	public void finalize() throws Throwable {
		close();
		super.finalize();
	}
}
