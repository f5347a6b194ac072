/*
 * Acts as the remote step of a data loader chain. It reads the RequestContext from the chain and
 * sends its request through RemoteDataSource with a callback. It then calls chain.proceed straight
 * away, without waiting for that callback. When the callback fires, it records a successful
 * response in the shared context, forwards the response to the context's callback, and writes
 * successful responses to LocalDataSource when the request asks for caching.
 */
package com.youku.arch.data;

import android.content.Context;
import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.data.local.LocalDataSource;
import com.youku.arch.data.remote.RemoteDataSource;
import com.youku.arch.io.IResponse;
import com.youku.arch.util.ReflectionUtil;

/**
 * Repository builds this class from its name string through reflection, so the class and its
 * Context constructor must survive code shrinking.
 */
@Keep
public class RemoteDataLoader implements DataLoader<RequestContext> {

    private static transient IpChange $ipChange;
    /**
     * Passed to RemoteDataSource.getInstance on every process call.
     */
    private final Context mContext;

    /**
     * Repository's reflective lookup needs exactly this (Context) constructor.
     */
    public RemoteDataLoader(Context context) {
        mContext = context;
    }

    @Override
    public void process(final Chain<RequestContext> chain) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "15933")) {
            change.ipc$dispatch("15933", new Object[]{this, chain});
            return;
        }
        // Both the callback below and the later loaders read this same context object, so a stored
        // response is visible to them.
        final RequestContext requestContext = chain.getParam();
        RemoteDataSource.getInstance(mContext)
                .get(requestContext.getRequest(), new DataLoadCallback() {
                    private static transient IpChange $ipChange;

                    @Override
                    public void onResponse(IResponse response) {
                        IpChange change1 = $ipChange;
                        if (AndroidInstantRuntime.support(change1, "15826")) {
                            change1.ipc$dispatch("15826", new Object[]{this, response});
                            return;
                        }
                        // Only a successful response is stored; a failed one is still passed on to
                        // the callback below.
                        if (response.isSuccess()) {
                            requestContext.setResponse(response);
                        }
                        // The context callback may be null, in which case the response is only
                        // stored or cached.
                        if (requestContext.getCallback() != null) {
                            requestContext.getCallback().onResponse(response);
                        }

                        // Caching happens after the callback has run, and only when the call
                        // succeeded and the request asked for it. It uses the application context
                        // from ReflectionUtil, not mContext.
                        if (response.isSuccess() && requestContext.getRequest().isNeedCache()) {
                            System.currentTimeMillis();
                            LocalDataSource.getInstance(ReflectionUtil.getApplication()).put(response);
                        }
                    }

                    @Override
                    public void onFilter(IResponse response) {
                        IpChange change1 = $ipChange;
                        if (AndroidInstantRuntime.support(change1, "15821")) {
                            change1.ipc$dispatch("15821", new Object[]{this, response});
                            return;
                        }
                        // Filtered responses are only forwarded, never stored in the context or
                        // cached.
                        if (requestContext.getCallback() != null) {
                            requestContext.getCallback().onFilter(response);
                        }
                    }
                });
        // Runs as soon as get returns, whether or not the callback has fired yet.
        chain.proceed();
    }
}
