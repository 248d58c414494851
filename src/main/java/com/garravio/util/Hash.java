/*
 * Hashes a string's bytes with a named digest algorithm and returns lowercase hex, with MD5 and
 * SHA1 shortcuts; an algorithm name the platform does not know yields null.
 */
package com.garravio.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {

    public static String md5(String input) {
        return getHash(input, "MD5");
    }

    public static String getHash(String input, String hashType) {
        MessageDigest digest;
        String hash = null;

        try {
            digest = MessageDigest.getInstance(hashType);
        } catch (NoSuchAlgorithmException e) {
            return hash;
        }

        //bytes[]的大小取决于加密方法的输出大小
        byte[] hashBytes = digest.digest(input.getBytes());

        //将bytes数组转化为16进制的字符串，每个字节转换为2位的16进制字符串
        StringBuilder sb = new StringBuilder();
        for (byte hashByte : hashBytes) {
            // OR-ing 0x100 makes toHexString always return three digits, and substring(1,3) drops
            // the leading 1, so byte 0x0a becomes 0x10a, then "10a", then "0a".
            sb.append(Integer.toHexString((hashByte & 0xff) | 0x100).substring(1,3));
        }

        hash = sb.toString();
        return hash;
    }

    public static String sha1(String input) {
        return getHash(input, "SHA1");
    }

}
