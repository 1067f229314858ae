/*
 * getInstance lazily builds one shared converter, and its output format is set once in the private
 * constructor. get walks the input one char at a time and adds one Token per char, so the result
 * has input.length() tokens in input order. Each Token's target holds that char's reading or the
 * char itself.
 */
package utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * 汉字转拼音：每个字一个Token，target为其拼音（小写、无声调；多音字取第一个读音），
 * 不是汉字的字符原样返回。拼音由pinyin4j给出。
 */
public class HanziToPinyin {

    public static class Token {
        public String target;
    }

    private static HanziToPinyin instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private HanziToPinyin() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 comes out as lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * The method is synchronized so that two threads calling it at once for the first time still
     * end up sharing one instance.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            Token token = new Token();
            String[] pinyin = null;
            try {
                // pinyin4j returns null for a char that is not a Chinese character, and after a
                // caught format error pinyin stays null too. Both cases fall back to the char
                // itself, so "A张" gives "A" and "zhang".
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            token.target = pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c);
            tokens.add(token);
        }
        return tokens;
    }
}
