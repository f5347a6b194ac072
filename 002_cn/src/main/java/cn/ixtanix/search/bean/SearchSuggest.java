/*
 * Plain holder for one suggestion's word, index, alg and keyword.
 */
package cn.ixtanix.search.bean;

public class SearchSuggest {

    public String sugWord;
    public int index;
    public String alg;
    public String keyword;

}
