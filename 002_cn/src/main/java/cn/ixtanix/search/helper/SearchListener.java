package cn.ixtanix.search.helper;

import android.view.View;

/**
 * Clicks on the search page's keyword tags, handed from the view holders to the page. Each view is
 * the clicked tag; its tag holds what was clicked (a history tag "keyword,index", a discovery tag
 * its SearchFindWord).
 */
public interface SearchListener {

    void onHistoryTextClick(View view);

    void onDeleteHistoryClick(View view);

    void onSearchFindTextClick(View view);
}
