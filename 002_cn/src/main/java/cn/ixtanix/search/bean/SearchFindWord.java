package cn.ixtanix.search.bean;

import java.io.Serializable;

/**
 * One keyword of the search page's discovery tags: the word, the reason label beside it and its
 * type (labelType 1-3 pick the label's look), whether it is an operated (promoted) word, and its
 * index in the list (pos), set when the tag is shown.
 */
public class SearchFindWord implements Serializable {
    public String keyword;
    public String reason;
    public int labelType;
    public boolean operate;
    public int pos;

    public int getLabelType() {
        return labelType;
    }

    public boolean isOperate() {
        return operate;
    }
}
