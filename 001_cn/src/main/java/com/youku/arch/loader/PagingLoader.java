package com.youku.arch.loader;

import com.youku.arch.io.Callback;
import com.youku.arch.io.IResponse;

import java.util.Map;

/**
 * Loads a page, module or activity's data page by page.
 */
public interface PagingLoader {

    void load(Map<String, Object> params);

    void reload();

    void loadNextPage();

    boolean isLoading();

    boolean canLoadNextPage();

    boolean hasNextPage();

    void reset();

    int getLoadingPage();

    void setLoadingPage(int page);

    void setCallBack(Callback callBack);

    void handleLoadSuccess(IResponse response, int index);

    void handleLoadFailure(IResponse response);

    LoadingViewManager getLoadingViewManager();
}
