package com.pelterio.owner.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Small helpers the screens share. */
public class MyUtilJava {
    /** The number rounded half up to the given decimals: keepPrecision(33.3333, 2) is 33.33. */
    public static double keepPrecision(double number, int precision) {
        return BigDecimal.valueOf(number).setScale(precision, RoundingMode.HALF_UP).doubleValue();
    }
}
