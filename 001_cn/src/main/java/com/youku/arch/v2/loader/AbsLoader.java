/*
 * Base paging loader that keeps a loading state and the next page to load, asks its host to build
 * and send each request, and routes the response to success or failure hooks that subclasses
 * override. reload and loadNextPage both go through loadNextPageInner, which marks the loader as
 * loading, updates the loading view and calls load with the page index and a cache flag. Both
 * return early while a load is in flight. Subclasses must set the state back to idle, failed or
 * all-loaded in their hooks, since the base hooks leave it unchanged.
 */
package com.youku.arch.v2.loader;

import com.youku.arch.data.DataLoadCallback;
import com.youku.arch.io.Callback;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.loader.LoadingViewManager;
import com.youku.arch.loader.PagingLoader;
import com.youku.arch.util.LogUtil;
import com.youku.arch.v2.DomainObject;
import com.youku.kubus.Event;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsLoader<HOST extends DomainObject> implements PagingLoader {

  private static final String TAG = "PageContainer";

  /**
   * First page index; subclasses may use another start page, as ModuleLoader sets mStartPage to 2.
   */
  public static final int DEFAULT_PAGE_START = 1;

  public HOST mHost;
  // 0: idle, 1: loading, 2: failed, 3: all pages loaded
  public volatile int mLoadingSate;
  protected LoadingViewManager mLoadingViewManager;
  /**
   * Page that reload and reset return to; loading this page requests cache and may show the
   * full-page loading view.
   */
  protected int mStartPage = DEFAULT_PAGE_START;
  /**
   * Page the next loadNextPage call will request; subclasses move it forward after a successful
   * page.
   */
  protected volatile int mLoadingPage = DEFAULT_PAGE_START;
  /**
   * Starts as an interceptor with no inner callback, so it can be invoked before setCallBack and
   * then only posts the bus event.
   */
  protected Callback mCallback = new CallbackInterceptor(null);

  public AbsLoader(HOST host){
    mHost = host;
    mLoadingSate = 0;
    mLoadingViewManager = new LoadingViewManager();
  }

  @Override
  public void load(final Map<String, Object> params) {

    int index;

    // A missing index falls back to mStartPage, so params without "index" and a start page of 1
    // deliver index 1 to handleLoadSuccess; a non-Integer value throws ClassCastException here.
    Integer indexValue = (Integer) params.get("index");
    if (indexValue != null) {
      index = indexValue;
    } else {
      index = mStartPage;
    }

    final IRequest request;

    request = mHost.createRequest(params);

    final long start = System.currentTimeMillis();

    // Final copy so the anonymous callback can capture the page index.
    final int pageIndex = index;
    // With no request no callback is registered, so neither hook runs for this load.
    if (request != null) {

      mHost.request(request, new DataLoadCallback() {
        @Override
        public void onResponse(final IResponse response) {
          if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.d(TAG, "onResponse " + response.isSuccess());
          }

          if (response.isSuccess()) {
            handleLoadSuccess(response, pageIndex);
          } else {
            handleLoadFailure(response);
          }
          if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.d(TAG, "debug onResponse isSuccess : " + response.isSuccess());
          }
        }

        @Override
        public void onFilter(IResponse response) {
          // Filtering is forwarded only when the stored callback is itself a DataLoadCallback.
          if (mCallback instanceof DataLoadCallback) {
            ((DataLoadCallback) mCallback).onFilter(response);
          }
        }
      });

    } else {
      return;
    }

  }


  @Override
  public boolean isLoading() {
    boolean isLoading = false;
    if (mLoadingSate == 1) {
      isLoading = true;
    }
    return isLoading;
  }


  @Override
  public LoadingViewManager getLoadingViewManager() {
    return mLoadingViewManager;
  }

  @Override
  public void reset() {
    mLoadingSate = 0;
    mLoadingPage = mStartPage;
  }

  @Override
  public boolean hasNextPage() {
    // The base always reports another page; ending the paging is left to the loading state.
    return true;
  }

  protected boolean hasExtraData() {
    return false;
  }

  private void loadNextPageInner(int index) {
    // The state is set before the request so that a second reload or loadNextPage during the
    // request returns early.
    mLoadingSate = 1;
    if (index == mStartPage) {
      // The full-page loading view is shown only for the first page of an empty host without extra
      // data; later pages use the next-page indicator.
      if (!hasExtraData() && mHost.getChildCount() == 0) {
        mLoadingViewManager.onLoading();
      }
    } else {
      mLoadingViewManager.onNextPageLoading();
    }
    if (AppInfoProviderProxy.isDebuggable()) {
      LogUtil.d(TAG, "load "+ index + ", loader is " + AbsLoader.this);
    }

    Map<String, Object> params = new HashMap<>(4);
    // Only the start page asks for cached data.
    params.put("cache", index == mStartPage);
    params.put("index", index);
    load(params);
  }

  @Override
  public void reload() {
    if (isLoading()) {
      return;
    }

    // Reload always restarts from the start page, discarding the current page position.
    mLoadingPage = mStartPage;
    loadNextPageInner(mLoadingPage);
  }
  @Override
  public void loadNextPage() {
    if (isLoading()) {
      return;
    }
    loadNextPageInner(mLoadingPage);
  }

  @Override
  public boolean canLoadNextPage() {
    boolean can = false;
    // Loading is allowed only when idle or after a failure; states 1 (loading) and 3 (all pages
    // loaded) block it.
    if (mLoadingSate == 0
            || mLoadingSate == 2) {
      can = true;
    }
    return can;
  }

  @Override
  public int getLoadingPage() {
    return mLoadingPage;
  }

  @Override
  public void setLoadingPage(int page) {
    mLoadingPage = page;
  }

  @Override
  public void setCallBack(Callback callBack) {
    // Each new callback is wrapped, so the response event is posted on the bus before it runs.
    mCallback = new CallbackInterceptor(callBack);
  }

  @Override
  public void handleLoadFailure(IResponse response) {

  }

  @Override
  public void handleLoadSuccess(IResponse response, int index) {

  }

  /**
   * Wraps an outer callback and publishes each response as an event on the page's event bus before
   * forwarding it.
   */
  public class CallbackInterceptor implements Callback {

    private Callback mCallback;

    CallbackInterceptor(Callback callback) {
      mCallback = callback;
    }

    @Override
    public void onResponse(IResponse response) {
      // The event is posted only when a host with a page context exists; its data map holds the
      // response under "response".
      if (mHost != null && mHost.getPageContext() != null) {
        Event event = new Event("kubus://fragment/notification/on_response_interceptor");
        Map<String, Object> data = new HashMap<>(2);
        data.put("response", response);
        event.data = data;
        mHost.getPageContext().getEventBus().post(event);
      }

      if (mCallback != null) {
        mCallback.onResponse(response);
      }
    }
  }
}
