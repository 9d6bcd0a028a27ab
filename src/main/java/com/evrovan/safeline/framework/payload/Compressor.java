/*
 * Turns bytes into a wire packet and back. compress raw-deflates the data and encrypts it with
 * PayloadCipher under a key index. It then wraps the ciphertext, the key index and the
 * uncompressed length in a CompressedPayload. decompress reverses this: it reads the key id back
 * as the decryption flag and uses the stored length to cap inflation.
 */
package com.evrovan.safeline.framework.payload;

import com.evrovan.safeline.base.util.FileUtil;
import com.evrovan.safeline.common.crypto.cipher.PayloadCipher;
import com.google.protobuf.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipException;

/**
 * 用于压缩和解压
 *
 */
public class Compressor {
    /**
     * 解压
     *
     * @param receivedBytes 接收到的数据
     * @return 解压后的数据
     */
    public static final byte[] decompress(byte[] receivedBytes) throws IOException {
        byte[] ret = null;

        CompressedPayload cp = CompressedPayload.parseFrom(receivedBytes);
        int algoFlg = cp.getKeyId();
        // If decrypt returns null, the method returns null without inflating.
        byte[] payload = PayloadCipher.decrypt(cp.getPayload().toByteArray(), algoFlg);
        if (payload != null) {
            ret = payload;

            long limit = cp.getOriginalSize();
            int chunk = 1024;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The true flag selects raw deflate with no zlib header, which matches the Deflater
            // created in compress.
            java.util.zip.Inflater inf = new java.util.zip.Inflater(true);
            java.util.zip.InflaterOutputStream infout = new java.util.zip.InflaterOutputStream(out,
                    inf);

            try {
                // Writing 1024-byte slices lets the size check stop inflation early. For example,
                // a 2500-byte payload is written as 1024, 1024 and 452 bytes, and the output
                // length is checked after each slice.
                for (int off = 0; off < payload.length; off += chunk) {
                    infout.write(payload, off, Math.min(chunk, payload.length - off));
                    // Output larger than the recorded original size is rejected. An unset size
                    // reads as 0, so any nonempty output fails.
                    if (out.size() > limit) {
                        throw new ZipException("inflated data exceeds original size");
                    }
                }
                // finish pushes out data still held in the inflater, so the size is checked again
                // afterwards.
                infout.finish();
                if (out.size() > limit) {
                    throw new ZipException("inflated data exceeds original size");
                }
                ret = out.toByteArray();
                out.flush();

            } catch (ZipException ze) {
                System.out.println(ze.toString());
                // Corrupt or oversized data yields null rather than an exception; other
                // IOExceptions still propagate to the caller.
                ret = null;
            } finally {
                out.close();
                FileUtil.closeQuietly(infout);
                inf.end();
            }
        }
        return ret;
    }

    /**
     * 压缩数据，并且将压缩数据加密之后加到payload中
     *
     * @param data     数据
     * @param keyIndex 秘钥索引
     * @return 数据包的载荷
     */
    public static final byte[] compress(byte[] data, int keyIndex) throws IOException {
        byte[] ret = null;

        // Compress.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Raw mode (nowrap true) has to agree with the Inflater in decompress.
        Deflater def = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        DeflaterOutputStream defout = new DeflaterOutputStream(out, def);
        try {
            defout.write(data);
            // finish writes the remaining compressed bytes, so toByteArray sees the complete
            // stream.
            defout.finish();
            ret = out.toByteArray();
        } catch (ZipException ze) {
            System.out.println(ze.toString());
            ret = null;
        } finally {
            defout.close();
            def.end();
            out.close();
        }
        // End of compress.

        if (ret != null) {
            ByteString payload = ByteString.copyFrom(PayloadCipher.encrypt(ret, keyIndex));

            // Build compressed payload.
            CompressedPayloadBuilder compressedPayloadBuilder = CompressedPayload.newBuilder();
            compressedPayloadBuilder.setKeyId(keyIndex);
            // The uncompressed length is stored so that decompress can bound its output.
            compressedPayloadBuilder.setOriginalSize(data.length);
            compressedPayloadBuilder.setPayload(payload);

            // End of build compressed payload.


            ret = compressedPayloadBuilder.build().toByteArray();
        }

        return ret;
    }
}
