/*
 * Provides static helpers that convert between bytes and other forms: binary and hex strings,
 * per-bit flags, integers of one to four bytes, file contents and printable ASCII text.
 */
package com.caltedex.alable.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ByteUtil {

    /**
     * Parsing the binary digits as a decimal Integer drops leading zeros: 0x05 gives "101" and 0
     * gives "0".
     */
    public static String byteToBite(byte b) {
        int twoBytes = b & 0xff;
        String binString = Integer.toBinaryString(twoBytes);
        return String.valueOf(Integer.valueOf(binString));
    }

    public static String byteToBinary(byte b) {
        int intValue = b & 0xff;
        String intString = Integer.toBinaryString(intValue);
        // The same digits padded to eight places, so 0x05 gives "00000101".
        return String.format(Locale.ENGLISH, "%08d", Integer.valueOf(intString));
    }

    /**
     * Indexing runs from the high bit: result[0] is bit 7 and result[7] is bit 0, so 0x05 sets
     * result[5] and result[7].
     */
    public static boolean[] byte2BoolArray(byte b) {
        boolean[] result = new boolean[8];
        result[7] = (b & 1) != 0;
        result[6] = (b & 2) != 0;
        result[5] = (b & 4) != 0;
        result[4] = (b & 8) != 0;
        result[3] = (b & 16) != 0;
        result[2] = (b & 32) != 0;
        result[1] = (b & 64) != 0;
        result[0] = (b & 128) != 0;
        return result;
    }

    public static byte[] toByte(int value, int length) {
        byte[] array = new byte[length];
        for (int i = 0; i < array.length; i++) {
            // Big-endian: the lowest byte of value lands last, so toByte(0x1234, 2) gives {0x12,
            // 0x34}.
            array[array.length - i -1] = (byte) (value >> (i * 8) & 0xFF);
        }
        return array;
    }

    /**
     * The array is sized by file.length(). Errors are logged rather than thrown, and the array is
     * returned either way.
     */
    public static byte[] toBytes(File file) {
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(
                    file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (Exception exception) {
            BleLog.e(exception.getMessage());
        }

        return bytes;
    }

    /**
     * Little-endian and unsigned per byte: {0x34, 0x12} at offset 0 with length 2 gives 0x1234,
     * which is 4660. A length outside 1–4 returns 0. A four-byte value whose last byte has its top
     * bit set comes out negative.
     */
    public static int toInt(byte[] byteValue, int offset, int length) {
        int value = 0;
        if (length == 1) {
            value = byteValue[offset] & 0x000000FF;
        } else if (length == 2) {
            value = ((byteValue[offset + 1] & 0x000000FF) << 8)
                    | ((byteValue[offset] & 0x000000FF));
        } else if (length == 3) {
            value = ((byteValue[offset + 2] & 0x000000FF) << 16)
                    | ((byteValue[offset + 1] & 0x000000FF) << 8)
                    | ((byteValue[offset] & 0x000000FF));
        } else if (length == 4) {
            value = ((byteValue[offset + 3] & 0x000000FF) << 24)
                    | ((byteValue[offset + 2] & 0x000000FF) << 16)
                    | ((byteValue[offset + 1] & 0x000000FF) << 8)
                    | ((byteValue[offset] & 0x000000FF));
        }

        return value;
    }

    /**
     * An instance method, unlike the rest. Each byte maps to 0–255, so (byte) 0xFF gives 255.
     */
    public int[] byteArray2UnsignedIntArray(byte[] bytes) {
        int[] intArray = new int[bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            intArray[i] = bytes[i] & 0xFF;
        }
        return intArray;
    }

    public static String bytesToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        buf.append("[");
        for (int i = 0; i < data.length; ++i) {
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() < 2) {
                buf.append(0);
            }
            buf.append(hex.toUpperCase());
            buf.append(i == data.length - 1 ? "]" : " ");
        }
        // An empty array never enters the loop, so this closes the bracket to give "[]". With
        // data, {0x0A, 0xFF} gives "[0A FF]".
        if (data.length == 0) {
            buf.append("]");
        }
        return buf.toString();
    }

    // 說明: 去除無用字元，留非空白字元
    public static String bytesToUtf8(byte[] data) {
        List<Byte> byteList = new ArrayList<>();

        for (byte b : data) {
            // Only bytes 0x21–0x7E pass, so spaces, control bytes and every byte of a multibyte
            // UTF-8 character (negative in Java) are dropped. The kept bytes decode as US-ASCII.
            if (b >= 0x21 && b <= 0x7e) {
                byteList.add(b);
            }
        }

        byte[] goodBytes = new byte[byteList.size()];

        for (int i = 0; i < byteList.size(); ++i) {
            goodBytes[i] = byteList.get(i);
        }

        return new String(goodBytes, StandardCharsets.US_ASCII);
    }
}
