/*
 * Checks PinyinUtils on Chinese, mixed and non-Chinese input. getPinYin keeps non-Chinese text as
 * it is and drops the leading and trailing spaces. getFirstSpell keeps letters and digits and adds
 * one initial for each Chinese character.
 */
package com.nordetec.ec.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinUtilsTest {

    @Test
    public void pinYinOfChineseMixedAndOtherText() {
        assertEquals("zhongguo", PinyinUtils.getPinYin("中国"));
        assertEquals("aodaliya", PinyinUtils.getPinYin(" 澳大利亚 "));
        assertEquals("Agu-1", PinyinUtils.getPinYin("A股-1"));
        assertEquals("Hello, World", PinyinUtils.getPinYin("Hello, World"));
    }

    @Test
    public void firstSpellOfChineseMixedAndOtherText() {
        assertEquals("zg", PinyinUtils.getFirstSpell("中国"));
        assertEquals("r", PinyinUtils.getFirstSpell("日"));
        // The hyphen and the space are dropped while "a" and "1" are kept, giving a1 plus z and b;
        // a string with nothing to keep, such as "#", gives an empty result.
        assertEquals("a1zb", PinyinUtils.getFirstSpell("a1-中 本"));
        assertEquals("", PinyinUtils.getFirstSpell("#"));
    }
}
