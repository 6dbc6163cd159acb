package com.ixriza.news.answer.api.ui;

import android.text.format.DateUtils;

public final class NumberFormatUtils {

    /**
     * 三位添加一个逗号，支持long /负数/整数
     * @param number 三位添加一个逗号
     * @return 返回相关的数字加逗号
     */
    public static String formatWithCommas(long number) {
        String integerNumber = String.valueOf(number);
        if (number < 0) {
            integerNumber = integerNumber.replace("-", "");
        }
        int length = integerNumber.length();
        // Example 1234567: length 7, 7/3 gives 2 commas, inserted right to left at 4 then 1 so
        // earlier positions stay valid, giving 1,234,567; length 6 gives 1 comma (123,456), length
        // 3 none.
        int countOfCommas = length / 3;
        if (length % 3 == 0) {
            --countOfCommas;
        }
        if (countOfCommas <= 0) {
            return String.valueOf(number);
        }
        StringBuilder res = new StringBuilder(integerNumber);
        for (int i = 1; i <= countOfCommas; i++) {
            res.insert(length - i * 3, ",");
        }
        // The sign was stripped before counting, so it never gets a comma: -1234 becomes 1,234 and
        // then -1,234.
        if (number < 0) {
            res.insert(0, "-");
        }
        return res.toString();
    }

    /**
     * 格式化持续时间
     * @param duration 时长
     * @return 格式化后的时间
     */
    public static String formatDuration(int duration) {
        if (duration < 0) {
            duration = 0;
        }
        String[] split = DateUtils.formatElapsedTime(duration).split(":");
        StringBuilder time = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            String item = split[i];
            if (i != 0) {
                time.append(":");
            }
            // 去掉方向控制字符后再解析数字
            String escapeContent = escapeUnicode(item);
            if (escapeContent.contains("\\u200f")){
                escapeContent = escapeContent.replace("\\u200f", "");
            } else if (escapeContent.contains("\\u202d")) {
                escapeContent = escapeContent.replace("\\u202d", "");
            }

            int decimal = 0;
            try {
                decimal = Integer.parseInt(unescapeUnicode(escapeContent));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Any part that does not parse makes the whole result the unmodified DateUtils
                // text.
                return DateUtils.formatElapsedTime(duration);
            }
            // Values under 10 get a leading zero, except the hours of an h:mm:ss result; e.g. 3725
            // s gives 1:02:05 and 65 s gives 01:05.
            if (decimal < 10) {
                if (split.length > 2) {
                    if (i > 0) {
                        time.append(0);
                    }
                } else {
                    time.append(0);
                }
            }
            time.append(decimal);
        }
        return time.toString();
    }

    // escape 转换成 \\uXXXX 的格式
    private static String escapeUnicode(String s) {
        StringBuilder output = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            output.append("\\u").append(Integer.toHexString(ch));
        }

        return output.toString();
    }

    // \\uxxxx 对其反解析
    private static String unescapeUnicode(String s) {
        String regEx = "\\\\u";
        StringBuilder output = new StringBuilder();
        String[] hex = s.split(regEx);

        for (int i = 1; i < hex.length; i++) {
            char c = (char) Integer.parseInt(hex[i], 16);
            output.append(c);
        }

        return output.toString();
    }
}
