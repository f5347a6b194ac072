/*
 * Holds three public keyword strings that callers set and read directly.
 */
package cn.ixtanix.search.ut;

/**
 * 埋点
 */
public class SearchUtKeyWord {
    /**
     * 点某词进入搜索结果页
     */
    public String hotword;
    /**
     * 点历史词进入搜索结果页
     */
    public String searchhistory;

    public String keyword;
}
