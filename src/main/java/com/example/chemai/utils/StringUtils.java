package com.example.chemai.utils;

/**
 * String conversions and masking of personal data for display.
 */
public class StringUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static double convertToDouble(String number, double defaultValue) {
        if (isNullOrEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A count for display: below 10000 as is, else in units of 万 with one decimal
     * (12345 gives "1.2万").
     */
    public static String toNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return String.format(java.util.Locale.getDefault(), "%.1f万", number / 10000.0);
    }

    /**
     * 13812345678 gives 138****5678; anything shorter than 11 characters stays as it is.
     */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Keeps the last character of the name: 张三丰 gives **丰.
     */
    public static String hideNameStr(String name) {
        if (isNullOrEmpty(name) || name.length() < 2) {
            return name;
        }
        return stars(name.length() - 1) + name.substring(name.length() - 1);
    }

    /**
     * Masks an ID number but its first keepStart and last four characters.
     */
    public static String hideIdCardNum(String num, int keepStart) {
        if (num == null || num.length() <= keepStart + 4) {
            return num;
        }
        return num.substring(0, keepStart) + stars(num.length() - keepStart - 4) + num.substring(num.length() - 4);
    }

    private static String stars(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append('*');
        }
        return builder.toString();
    }
}
