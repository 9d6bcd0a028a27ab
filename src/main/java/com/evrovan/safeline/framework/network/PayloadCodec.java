/*
 * Two-stage byte codec: encode packs the data with BytePacker and then enciphers it with
 * ByteCipher, and decode undoes the stages in reverse order, deciphering first and unpacking
 * second.
 */
package com.evrovan.safeline.framework.network;

import com.evrovan.safeline.core.codec.packing.BytePacker;
import com.evrovan.safeline.core.codec.transform.ByteCipher;
import com.evrovan.safeline.util.transform.BytesTransform;

/**
 * 编码/解码器
 */
public class PayloadCodec extends BytesTransform {

	private ByteCipher cipher;
	private BytePacker packer;

	public PayloadCodec() {
		cipher = new ByteCipher();
		packer = new BytePacker();
	}

	@Override
	public byte[] encode(byte[] data) {
		return cipher.encode(packer.encode(data));
	}

	@Override
	public byte[] decode(byte[] data) {
		return packer.decode(cipher.decode(data));
	}
}
