package cn.ixtanix.util;

import java.math.BigDecimal;

/**
 * 描述：精确的运算类
 */
public class MathUtil {


    public static float round(float operand, int scale, int mode) {
        // Float.toString gives the shortest decimal that reads back as the same float; for example,
        // 0.1f becomes 0.1. mode is a BigDecimal rounding constant.
        BigDecimal big = new BigDecimal(Float.toString(operand));
        big = big.setScale(scale, mode);
        return big.floatValue();
    }


    public static float add(float f1, float f2) {
        // The sum is exact and rounded only once, on the way back to float.
        BigDecimal b1 = new BigDecimal(f1);
        BigDecimal b2 = new BigDecimal(f2);
        return b1.add(b2).floatValue();
    }

    public static float sub(float f1, float f2) {
        BigDecimal b1 = new BigDecimal(f1);
        BigDecimal b2 = new BigDecimal(f2);
        return b1.subtract(b2).floatValue();
    }
}
