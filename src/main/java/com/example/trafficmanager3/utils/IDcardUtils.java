/*
 * Checks an ID number in three steps. It first matches one of two digit patterns, then verifies
 * the check character for the 18-character form. Finally it strictly parses the embedded birth
 * date, which must fall before the current time.
 */
package com.example.trafficmanager3.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号码校验：15 位全数字，或 18 位（前 17 位数字，末位为校验码 0-9/X），出生日期须有效
 */
public class IDcardUtils {
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    public static boolean IDCardValidate(String id) {
        if (id == null) {
            return false;
        }
        id = id.toUpperCase();
        String birth;
        if (id.matches("\\d{15}")) {
            // Fifteen-digit numbers carry only a yyMMdd date at positions 6 to 11, so the century
            // 19 is put in front to give an eight-digit date.
            birth = "19" + id.substring(6, 12);
        } else if (id.matches("\\d{17}[0-9X]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHT[i];
            }
            // The weighted sum of the first 17 digits, taken mod 11, indexes CHECK. For example, a
            // remainder of 2 requires a final X, and the earlier toUpperCase lets a lowercase x
            // pass.
            if (CHECK.charAt(sum % 11) != id.charAt(17)) {
                return false;
            }
            birth = id.substring(6, 14);
        } else {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as month 13 instead of rolling them
        // over into the next year.
        format.setLenient(false);
        try {
            return format.parse(birth).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
