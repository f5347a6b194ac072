/*
 * Reads the request from the local data source on an IO task, then calls chain.proceed() straight
 * away, so later loaders start without waiting for local data. Results are merged into the shared
 * RequestContext. A successful response is stored and forwarded only if no response is held yet or
 * the new one has a later timestamp. A failure is forwarded only when the request lacks the REMOTE
 * bit and the code is local_cache_missing.
 */
package com.youku.arch.data;

import android.content.Context;

import com.youku.arch.data.local.LocalDataSource;
import com.youku.arch.io.IResponse;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.middlewareservice.provider.task.TaskType;

public class LocalDataLoader implements DataLoader<RequestContext> {
    private final Context mContext;

    public LocalDataLoader(Context context) {
        mContext = context;
    }

    @Override
    public void process(final Chain<RequestContext> chain) {
        final RequestContext requestContext = chain.getParam();

        // The callback runs on a worker task and may fire after the next loader has already
        // started.
        TaskRunnerProviderProxy.getProxy().runTask("default_group", "LocalDataLoader-process", TaskType.IO, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                LocalDataSource.getInstance(mContext).get(requestContext.getRequest(),
                        new DataLoadCallback() {
                            @Override
                            public void onFilter(IResponse response) {
                                if (requestContext.getCallback() != null) {
                                    requestContext.getCallback().onFilter(response);
                                }
                            }

                            @Override
                            public void onResponse(IResponse response) {
                                if (response == null) {
                                    return;
                                }

                                if (response.isSuccess()) {
                                    // This keeps a stored response from being replaced by an older
                                    // one. For example, with a stored timestamp of 200 and a local
                                    // timestamp of 150, the local response is dropped and no
                                    // callback is made.
                                    if (requestContext.getResponse() == null ||
                                            (response.getTimestamp() > requestContext.getResponse().getTimestamp())) {
                                        requestContext.setResponse(response);
                                        if (requestContext.getCallback() != null) {
                                            requestContext.getCallback().onResponse(response);
                                        }
                                    }
                                } else {
                                    // When REMOTE is set, the failure is dropped here. With LOCAL
                                    // alone, 1 & 2 = 0, so a local_cache_missing result is passed
                                    // on, while any other failure code is dropped.
                                    if ((requestContext.getRequest().getStrategy() & Constants.RequestStrategy.REMOTE) == 0) {
                                        if ("local_cache_missing".equals(response.getRetCode()) &&
                                                requestContext.getCallback() != null) {
                                            requestContext.getCallback().onResponse(response);
                                        }
                                    }
                                }
                            }
                        });
            }
        });

        chain.proceed();
    }
}
