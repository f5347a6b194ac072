/*
 * Rebuilds little-endian byte arrays into signed 16-bit and 32-bit integers, treating each byte as
 * unsigned, and reads an input stream fully into a byte array.
 */
package cn.ixtanix.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字节操作工具包
 */
public final class ByteUtil {

    /**
     * 将一个字节，无论正负，都转换成自然数（无符号byte）
     * @param b - 带符号的字节
     * @return 转换为无符号自然数
     */
    public static short toUnsigned(byte b) {
        short s = b;
        // Negative bytes map into 128..255; for example, -1 becomes 256 + (-1) = 255.
        if (b < 0) {
            s = (short) (256 + b);
        }
        return s;
    }

    /**
     * 无符号byte最大值
     */
    public final static short UNSIGNED_MAX_VALUE = 0x00FF;


    /**
     * 将字节数据转换为short类型（两字节，Int16）
     * @param value - 字节数组
     *               高位在后，低位在前
     */
    public static short convertToInt16(byte[] value) {
        if (value == null || value.length != 2) {
            throw new IllegalArgumentException("value is null");
        }

        short out = 0;
        // The first element is the low byte. {0x34, 0x12} gives 0x1234, and {0x00, (byte) 0x80}
        // gives 0x8000, which the compound assignment narrows to -32768.
        out |= (0x00FF & toUnsigned(value[1])) << 8;
        out |= (0x00FF & toUnsigned(value[0])) << 0;
        return out;
    }

    /**
     * 将字节数组转换为int类型值（四字节，Int32）
     * @param value - 字节数组
     * @return  int
     * @throws IllegalArgumentException
     */
    public static int convertToInt32(byte[] value) {
        if (value == null || value.length!= 4) {
            throw new IllegalArgumentException("value is null");
        }

        int out = 0;
        // value[3] lands in the top byte, so a set high bit there makes the result negative.
        out |= (0x00FF & toUnsigned(value[3])) << 24;
        out |= (0x00FF & toUnsigned(value[2])) << 16;
        out |= (0x00FF & toUnsigned(value[1])) << 8;
        out |= (0x00FF & toUnsigned(value[0])) << 0;
        return out;
    }

    /**
     * 读取输入流的全部内容为字节数组
     */
    public final static byte[] input2byte(InputStream inStream) throws IOException {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[100];
        int rc = 0;
        // Reads up to 100 bytes at a time until read reports end of stream. The caller keeps the
        // stream and must close it.
        while ((rc = inStream.read(buff, 0, 100)) > 0) {
            swapStream.write(buff, 0, rc);
        }
        return swapStream.toByteArray();
    }

}
