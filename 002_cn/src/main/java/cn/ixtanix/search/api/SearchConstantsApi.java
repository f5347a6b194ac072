/*
 * Holds the gateway API name strings for search: suggestions, hot words, the search egg lookup and
 * account search.
 */
package cn.ixtanix.search.api;

public class SearchConstantsApi {

    /**搜索联想词*/
    public static final String  SEARCH_WORD_API = "mtop.damai.wireless.search.suggest";
    public static final String SEARCH_FIND_API = "mtop.damai.wireless.search.hotword.get";
    public static final String SEARCH_EGG_API = "mtop.damai.wireless.search.searchegg.get";
    public static final String SEARCH_B_ACCOUNT = "mtop.damai.wireless.search.baccount.search";


}
