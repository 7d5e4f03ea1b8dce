/*
 * Turns Chinese text into Hanyu Pinyin with the pinyin4j library. getPinYin spells each Chinese
 * character out in full and keeps every other character. getFirstSpell keeps only the first letter
 * of each reading and then strips non-word characters. Both take the first reading pinyin4j
 * returns for a character, in lowercase and without tone marks.
 */
package com.nordetec.ec.helper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * Trims the input, which must not be null. Each character in U+4E00 to U+9FA5 is replaced by
     * its first reading, with ü written as v; any other character is kept unchanged, so "中A" gives
     * "zhongA".
     */
    public static String getPinYin(String hanziStr) {
        HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
        pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        hanziStr = hanziStr.trim();
        String pinyinStr = "";
        char[] newChar = hanziStr.toCharArray();

        try {
            for (char ele : newChar) {
                if (Character.toString(ele).matches("[\\u4E00-\\u9FA5]+")) {
                    pinyinStr += PinyinHelper.toHanyuPinyinStringArray(ele, pinyinFormat)[0]; //转拼音
                } else {
                    pinyinStr += Character.toString(ele);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }

        return pinyinStr;
    }

    /**
     * 获取拼音首字母
     *
     * @param zhString
     * @return 输入一个中文字符串，返回首字母的字符串
     */
    public static String getFirstSpell(String zhString) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = zhString.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            // A character above 128 with no reading gets null and is dropped. At the end every
            // non-word character is removed, so "北京 A-1" becomes "bj A-1" and then "bjA1".
            if (curchar > 128) {
                try {
                    String[] float_py = PinyinHelper
                            .toHanyuPinyinStringArray(curchar, defaultFormat);
                    if (float_py != null) {
                        pybf.append(float_py[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(curchar);
            }
        }

        return pybf.toString().replaceAll("\\W", "").trim();
    }
}
