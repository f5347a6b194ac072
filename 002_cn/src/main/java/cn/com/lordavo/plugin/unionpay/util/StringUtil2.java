package cn.com.lordavo.plugin.unionpay.util;

/**
 * The plugin's input checks (phone, card number, e-mail, digits) and display formats (amounts in
 * fen shown in yuan, masked card and phone numbers, trade times).
 */
public final class StringUtil2 {

    private StringUtil2() {
    }

    public static boolean isDigits(String s) {
        return s != null && s.matches("[0-9]+");
    }

    public static boolean isNumeric(String s) {
        return isDigits(s);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("1[0-9]{10}");
    }

    public static boolean isMobileNumber(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isValidPhoneNumber(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** 13 to 19 digits whose Luhn sum ends in 0. */
    public static boolean isCardNumber(String s) {
        if (s == null || !s.matches("[0-9]{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            int digit = s.charAt(s.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    public static boolean isValidCardNumber(String s) {
        return isCardNumber(s);
    }

    /** Fen to yuan with two decimals: "12345" is "123.45". */
    public static String formatAmount(String fen) {
        try {
            return new java.math.BigDecimal(fen.trim()).movePointLeft(2).setScale(2).toPlainString();
        } catch (RuntimeException e) {
            return fen;
        }
    }

    /** Keeps the first and last four digits: "6222********1234". */
    public static String formatPan(String pan) {
        if (pan == null || pan.length() <= 8) {
            return pan;
        }
        StringBuilder masked = new StringBuilder(pan.substring(0, 4));
        for (int i = 8; i < pan.length(); i++) {
            masked.append('*');
        }
        return masked.append(pan.substring(pan.length() - 4)).toString();
    }

    /** Keeps the first three and last four digits: "138****5678". */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatPhone(String phone) {
        return maskPhoneNumber(phone);
    }

    public static String formatMobileNumber(String phone) {
        return maskPhoneNumber(phone);
    }

    /** "yyyyMMddHHmmss" as "yyyy-MM-dd HH:mm:ss"; other text is shown as it is. */
    public static String formatTradeTime(String time) {
        if (time == null || !time.matches("[0-9]{14}")) {
            return time;
        }
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " "
                + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12);
    }
}
