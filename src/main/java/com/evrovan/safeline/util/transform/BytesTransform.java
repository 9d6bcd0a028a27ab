/*
 * Defines an encode and decode pair; transform is simply decode, so subclasses implement only the
 * two.
 */
package com.evrovan.safeline.util.transform;

/**
 * A reversible byte filter. Received bytes go through transform(), which decodes them.
 */
public abstract class BytesTransform {

	public abstract byte[] encode(byte[] data);

	public abstract byte[] decode(byte[] data);

	public byte[] transform(byte[] data) {
		return decode(data);
	}
}
