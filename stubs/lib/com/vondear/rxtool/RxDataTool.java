// Stand-in for RxTool (com.vondear.rxtool): small data helpers.
package com.vondear.rxtool;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RxDataTool {
    /** Null or an empty char sequence. */
    public static boolean isEmpty(Object obj) {
        return obj == null || obj instanceof CharSequence && ((CharSequence) obj).length() == 0;
    }

    /** The number rounded half up to the given decimals, e.g. ("2.345", 2) gives "2.35". */
    public static String getRoundUp(String value, int digit) {
        return new BigDecimal(value).setScale(digit, RoundingMode.HALF_UP).toPlainString();
    }

    /** The last four characters of a card number. */
    public static String formatCardEnd4(String cardNo) {
        return cardNo.length() <= 4 ? cardNo : cardNo.substring(cardNo.length() - 4);
    }
}
