/*
 * Formats a double to a fixed number of decimals by truncating instead of rounding, then padding
 * with zeros; for example exact(2, 3.149) gives "3.14" and exact(2, 2.5) gives "2.50".
 */
package com.dranedor.cg.app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 小数位数精确处理
 *
 */
public class NumberFormatUtils {
    /**
     * 对数字按指定位数截断（舍去多余位数），对于不足位数的补零
     * @param scale 小数位数
     * @param doubleValue 要处理的数字
     * @return 保留位数后的数字
     */
    public static String exact(int scale, double doubleValue) {

        StringBuilder stringBuilder = new StringBuilder("0.");
        for (int i = 0; i < scale; i++)
            stringBuilder.append("0");

        //截断多余的小数位
        String displayString = Double.toString(doubleValue);
        // Going through Double.toString keeps the short decimal form, so 0.29 truncates to 0.29
        // instead of the 0.28 its exact binary value would give.
        BigDecimal bigDecimal = new BigDecimal(displayString);
        doubleValue=bigDecimal.setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();

        DecimalFormat df = new DecimalFormat(stringBuilder.toString());
        return df.format(doubleValue);

    }

    /**
     * 对数字进行精确的小数位处理，保留两位小数
     * @param doubleValue 要处理的数字
     */
    public static String  doubleToAccurateTwoDigits(double doubleValue) {
        return exact(2,doubleValue);
    }
}
