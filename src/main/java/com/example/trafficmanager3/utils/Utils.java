package com.example.trafficmanager3.utils;

import java.security.MessageDigest;

public class Utils {

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        return (T) object;
    }

    public static <T> T notNullCheck(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 字符串的 MD5（32 位小写十六进制），失败返回 null
     */
    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
