// Stand-in for the Umeng share SDK (not on Maven Central): one entry of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    public String mKeyword;
    public String mShowWord;

    public SnsPlatform(String keyword, String showWord) {
        this.mKeyword = keyword;
        this.mShowWord = showWord;
    }
}
