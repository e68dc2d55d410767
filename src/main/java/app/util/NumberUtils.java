package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number parsing and display.
 */
public class NumberUtils {

    /** The coins of a text, 0 when it is no number. */
    public static double parseCoins(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 1234 as "1.2K", 1234567 as "1.2M". */
    public static String format(long number) {
        if (number >= 1000000) {
            return BigDecimal.valueOf(number).divide(BigDecimal.valueOf(1000000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "M";
        }
        if (number >= 1000) {
            return BigDecimal.valueOf(number).divide(BigDecimal.valueOf(1000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "K";
        }
        return String.valueOf(number);
    }

    /** a / b as plain text, without trailing zeros. */
    public static String divide(String a, String b) {
        try {
            return new BigDecimal(a).divide(new BigDecimal(b), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }
}
