/*
 * Hot word list plus a top marker. isFindTop() is false only when top is exactly "history"; a null
 * or empty top gives true.
 */
package cn.ixtanix.search.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SearchFindWordList implements Serializable{

    public List<SearchFindWord> hotWords;

    public String top;

    public boolean isFindTop() {
        return TextUtils.isEmpty(top) || !"history".equals(top);
    }

}
