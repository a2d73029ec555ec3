/*
 * Compresses and decompresses byte arrays in the zlib format with java.util.zip, draining output
 * in 1024-byte chunks into a growing buffer. When an exception is caught, each method prints it
 * and returns the input array itself in place of a result. Each method creates its own Deflater or
 * Inflater and calls end on it afterwards to free the native zlib state.
 */
package com.cyvodex.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 使用 zlib 做数据压缩
 */
public class ZLibUtils {

    /**
     * zlib 压缩
     *
     * @param data data
     * @return 压缩后的数据
     */
    public static byte[] compress(byte[] data) {
        byte[] result;
        Deflater compressor = new Deflater();
        compressor.reset();
        compressor.setInput(data);
        // finish marks the input as complete, so deflate keeps producing output until the stream
        // trailer is written and finished becomes true.
        compressor.finish();
        // The input length is only a starting size; the stream grows if the output is larger.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!compressor.finished()) {
                int i = compressor.deflate(buf);
                bos.write(buf, 0, i);
            }
            result = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            result = data;
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        compressor.end();
        return result;
    }

    /**
     * zlib 解压
     *
     * @param data data
     * @return 解压后的数据
     */
    public static byte[] decompress(byte[] data) {
        byte[] output;
        Inflater decompressor = new Inflater();
        decompressor.reset();
        decompressor.setInput(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompressor.finished()) {
                // inflate throws DataFormatException on bytes that are not zlib data, which the
                // catch turns into returning the input.
                int i = decompressor.inflate(buf);
                // 输入已耗尽但数据流未结束（截断或空数据），停止解压
                if (i == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                    break;
                }
                bos.write(buf, 0, i);
            }
            // A stream cut short and ended by the break returns whatever was inflated so far, not
            // the input.
            output = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            output = data;
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        decompressor.end();
        return output;
    }
}
