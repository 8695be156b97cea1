package com.dranedor.cg.app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Pinyin of Chinese names, for sorting and searching contacts.
 */
public class PinyinUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Each Chinese character becomes its pinyin (full) or the pinyin's first letter; other
     * characters stay as they are. null gives "".
     */
    public static String convertHanzi2Pinyin(String hanzi, boolean full) {
        if (hanzi == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (char c : hanzi.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception ignored) {
            }
            if (pinyin == null || pinyin.length == 0) {
                out.append(c);
            } else {
                out.append(full ? pinyin[0] : pinyin[0].substring(0, 1));
            }
        }
        return out.toString();
    }
}
