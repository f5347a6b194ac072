/*
 * Loads further pages of a single module, starting from page 2 and sharing the loading view
 * manager of its container's page loader. A successful response is first passed to the callback,
 * then parsed into a node and turned into components on the DOM thread under lock. The UI thread
 * then notifies the new sub adapters and updates the loading view and the page counter. A failure
 * shows the failure view on the UI handler and sets state 2, so the next page can be retried.
 */
package com.youku.arch.v2.loader;

import com.alibaba.android.vlayout.b;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.Callback;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.util.Util;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.FastJsonParser;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.util.PageUtil;

import java.util.Map;

@Deprecated
public class ModuleLoader extends AbsLoader<IModule> {
    /**
     * Hides the base constant and becomes mStartPage, so the first load by this loader asks for
     * page 2.
     */
    public static final int DEFAULT_PAGE_START = 2;

    public ModuleLoader(IModule module) {
        super(module);
        // Uses the page loader's view manager, so next-page progress appears in the page's footer.
        mLoadingViewManager = mHost.getContainer().getPageLoader().getLoadingViewManager();
        mStartPage = DEFAULT_PAGE_START;
        mLoadingPage = mStartPage;
    }

    @Override
    public void load(final Map<String, Object> params) {
        IRequest request = mHost.createRequest(params);
        // params must contain "index": the value is unboxed when passed to handleLoadSuccess.
        final Integer index = (Integer) params.get("index");
        final long start = System.currentTimeMillis();
        mHost.request(request, new Callback() {
            @Override
            public void onResponse(final IResponse response) {
                if (response.isSuccess()) {
                    handleLoadSuccess(response, index);
                } else {
                    handleLoadFailure(response);
                }
            }
        });

    }

    @Override
    public void handleLoadSuccess(final IResponse response, final int index) {
        mLoadingPage = index;

        mHost.getPageContext().runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onResponse(response);
                }
                final Node node = parseNode(response.getJsonObject());
                createComponents(node, index);
                mLoadingSate = 0;
            }
        });
    }

    private Node parseNode(JSONObject jsonObject) {
        JSONObject data;

        // Accepts either a payload wrapped in "data" or the bare object.
        if(jsonObject.containsKey("data")) {
            data = jsonObject.getJSONObject("data");
        } else {
            data = jsonObject;
        }
        return FastJsonParser.parse(null, data);
    }

    private void createComponents(Node node, final int index) {
        Util.throwIf(node == null);
        mHost.initProperties(node);
        // The child count before creation marks where the new components start; it and the count
        // afterwards are passed to PageUtil.getSubAdapters to select the new components' adapters.
        final int size = mHost.getChildCount();

        mHost.createComponents(mHost.getProperty().getChildren());

        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mLoadingPage = index;
                for (b.a adapter : PageUtil.getSubAdapters(mHost, size, mHost.getChildCount())) {
                    // Each selected adapter reports all of its items as inserted from position 0.
                    adapter.notifyItemRangeInserted(0, adapter.getItemCount());
                }
                setLoadingViewState(mHost.getChildCount() > 0);
            }
        });
    }

    private void setLoadingViewState(boolean hasSubList) {
        // While hasNext is true the page moves forward, for example from 2 to 3, and the state
        // returns to idle; otherwise state 3 makes canLoadNextPage return false.
        if (hasNext()) {
            mLoadingViewManager.onLoadNextSuccess();
            ++mLoadingPage;
            mLoadingSate = 0;
        } else {
            // all pages loaded
            mLoadingSate = 3;
            mLoadingViewManager.onAllPageLoaded();
        }
    }

    @Override
    public void handleLoadFailure(IResponse response) {
        mHost.getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                mLoadingViewManager.onLoadNextFailure(null);
                // failed, next page may be retried
                mLoadingSate = 2;
            }
        });
    }

    /**
     * Subclasses override this to stop paging; here paging never ends by itself.
     */
    protected boolean hasNext() {
        return true;
    }

    @Override
    public void reset() {
        mLoadingSate = 0;
        mLoadingPage = mStartPage;
    }
}
