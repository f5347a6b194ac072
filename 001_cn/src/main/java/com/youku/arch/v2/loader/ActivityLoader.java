/*
 * Single-page loader for an activity: it builds a request with the activity's request builder,
 * sends it through the shared repository and, on success, hands the response JSON to the activity
 * as tab data on the DOM thread. It has no paging, so loadNextPage and setLoadingPage throw and
 * the paging queries report no next page. The state becomes 1 when a load starts and returns to 0
 * on failure or after the success work ends.
 */
package com.youku.arch.v2.loader;

import com.youku.arch.data.Repository;
import com.youku.arch.io.Callback;
import com.youku.arch.io.IResponse;
import com.youku.arch.loader.LoadingViewManager;
import com.youku.arch.loader.PagingLoader;
import com.youku.arch.util.LogUtil;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.Map;

public class ActivityLoader implements PagingLoader {

    private static final String TAG = "OneArch.ActivityLoader";

    protected GenericActivity host;
    // 0: idle, 1: loading
    protected int mLoadingSate = 0;
    protected Callback mCallBack;

    public ActivityLoader(GenericActivity host) {
        this.host = host;
    }

    @Override
    public void load(Map<String, Object> params) {
        // isLoading stays true from here until the response has been handled.
        mLoadingSate = 1;

        Repository.getInstance().request(host.getRequestBuilder().build(params), new Callback() {
            @Override
            public void onResponse(final IResponse response) {
                if (AppInfoProviderProxy.isDebuggable()) {
                    LogUtil.d(TAG, "onResponse " + response.isSuccess());
                }
                if (response.isSuccess()) {
                    handleLoadSuccess(response, 0);
                } else {
                    handleLoadFailure(response);
                }
            }
        });
    }

    @Override
    public void reload() {
        // Reload sends null params to the request builder and does not check isLoading.
        load(null);
    }

    @Override
    public boolean isLoading() {
        return mLoadingSate == 1;
    }

    @Override
    public void reset() {
        mLoadingSate = 0;
    }

    @Override
    public void handleLoadFailure(IResponse response) {
        // A failure only returns the loader to idle; the activity is not told.
        mLoadingSate = 0;
    }

    @Override
    public void handleLoadSuccess(final IResponse response, int index) {
        // The callback runs before the tab data is handed over, and the state is cleared last, so
        // isLoading stays true until the activity has the data.
        host.getActivityContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onResponse(response);
                }

                // 解析JSON为tab数据
                host.onTabDataLoaded(response.getJsonObject());

                mLoadingSate = 0;
            };
        });
    }

    @Override
    public void setCallBack(Callback callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void loadNextPage() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean canLoadNextPage() {
        return false;
    }

    @Override
    public boolean hasNextPage() {
        return false;
    }

    @Override
    public int getLoadingPage() {
        return 0;
    }

    @Override
    public void setLoadingPage(int loadingPage) {
        throw new UnsupportedOperationException();
    }

    @Override
    public LoadingViewManager getLoadingViewManager() {
        // There is no loading view, so callers must handle null.
        return null;
    }
}
