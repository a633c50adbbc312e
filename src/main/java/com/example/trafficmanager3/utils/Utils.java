/*
 * Small static helpers for casts, null checks, phone-number checks and carrier lookup, MD5 hex,
 * unit and air-quality text, weather icons, the weekday name and download paths.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.example.trafficmanager3.R;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        // Unchecked cast: a wrong type fails with ClassCastException where the caller uses the
        // result, not here.
        return (T) object;
    }

    public static <T> T notNullCheck(T object) {
        if (object == null) {
            // Thrown without a message; otherwise the same object is returned so the call can be
            // chained.
            throw new NullPointerException();
        }
        return object;
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneNumber(String phone) {
        // matches covers the whole string: a 1, a second digit from 3 to 9, then nine more digits,
        // eleven in all. "12345678901" fails on its second digit.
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
                // Masking to 0..255 keeps negative bytes at two hex digits, so -1 becomes ff;
                // sixteen bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 手机号的运营商：1 移动，2 联通，3 电信，4 卫星通讯，-1 未知号段
     */
    public static int getPhoneType(String phone) {
        if (!isPhoneNumber(phone)) {
            return -1;
        }
        // Checked before the carrier prefixes because 1349 also matches the mobile pattern through
        // 134.
        if (phone.matches("1349\\d*|1740[0-5]\\d*")) {
            return 4;
        }
        // Prefixes are tried in order and the first match wins. 13912345678 gives 1, 13312345678
        // reaches the third pattern through 33 and gives 3, and 17406000000 matches nothing and
        // gives -1.
        if (phone.matches("1(3[4-9]|4[78]|5[0-27-9]|65|7[28]|70[356]|8[2-478]|9[578])\\d*")) {
            return 1;
        }
        if (phone.matches("1(3[0-2]|4[56]|5[56]|6[67]|7[156]|70[47-9]|8[56]|96)\\d*")) {
            return 2;
        }
        if (phone.matches("1(33|49|53|62|7[37]|70[0-2]|8[019]|9[0139])\\d*")) {
            return 3;
        }
        return -1;
    }

    /**
     * 米数转为公里文字，保留一位小数，如 1234 → "1.2公里"
     */
    public static String m2km(float meters) {
        // Locale.CHINA fixes the decimal point, and %.1f rounds, so 850 gives "0.9公里" and 0 gives
        // "0.0公里".
        return String.format(Locale.CHINA, "%.1f公里", meters / 1000);
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        // Here \d means ASCII 0-9, so an empty string, a sign or a decimal point returns false.
        return str != null && str.matches("\\d+");
    }

    /**
     * 设备是否有相机
     */
    public static boolean hasCamera(Context context) {
        // FEATURE_CAMERA_ANY counts a camera facing either way or an external one.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * 空气质量指数转文字，如 "58" → "空气良"；不是数字时为空
     */
    public static String pm2String(String airQuality) {
        int aqi;
        try {
            // trim allows surrounding spaces; null or non-integer text lands in the catch and
            // returns an empty string.
            aqi = Integer.parseInt(airQuality.trim());
        } catch (Exception e) {
            return "";
        }
        // Each bound is inclusive: 50 is 空气优, 51 is 空气良, 300 is 重度污染 and 301 or more is 严重污染.
        // Negative values fall in the first band.
        if (aqi <= 50) return "空气优";
        if (aqi <= 100) return "空气良";
        if (aqi <= 150) return "轻度污染";
        if (aqi <= 200) return "中度污染";
        if (aqi <= 300) return "重度污染";
        return "严重污染";
    }

    /**
     * 天气图标：雪、雨、雾霾、多云和阴，其余为晴
     */
    public static Bitmap getWeatherIco(Context context, String weather) {
        int id = R.mipmap.weather_sunny;
        // Null is treated as empty text, which ends on the sunny icon.
        weather = weather == null ? "" : weather;
        // The order settles mixed texts: 雨夹雪 contains both 雪 and 雨 and gets the snow icon.
        if (weather.contains("雪")) {
            id = R.mipmap.weather_snow;
        } else if (weather.contains("雨")) {
            id = R.mipmap.weather_rain;
        } else if (weather.contains("雾") || weather.contains("霾")) {
            id = R.mipmap.weather_fog;
        } else if (weather.contains("云") || weather.contains("阴")) {
            id = R.mipmap.weather_cloudy;
        }
        // A new bitmap is decoded on each call.
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    /**
     * 今天星期几，如 "星期一"
     */
    public static String getWeakDay() {
        // EEEE with Locale.CHINA gives the full Chinese weekday name in the device's default time
        // zone.
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date());
    }

    /**
     * 下载文件的保存路径：下载目录下，网址的文件名
     */
    public static String getSaveFilePath(String url) {
        // Everything after the last '/' becomes the name, so a query string stays in it and a URL
        // without '/' is used whole.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + url.substring(url.lastIndexOf('/') + 1);
    }
}
