/*
 * Serves a request from the local data source, running the lookup as a high-priority IO task. A
 * successful local result replaces the context's response only if none exists or the stored one is
 * older, and the context callback is then told of it. In every other case the chain is passed on
 * to the next loader. The decision runs inside the data source callback, so the chain continues
 * asynchronously, after process has already returned.
 */
package com.youku.arch.data;

import android.content.Context;

import com.youku.arch.data.local.LocalDataSource;
import com.youku.arch.io.IResponse;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.middlewareservice.provider.task.TaskType;

/**
 * 串行本地数据加载器
 */
public class SerialLocalDataLoader implements DataLoader<RequestContext> {
    /**
     * Passed to LocalDataSource.getInstance on every lookup.
     */
    private final Context mContext;

    public SerialLocalDataLoader(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public void process(final Chain<RequestContext> chain) {
        final RequestContext requestContext =  chain.getParam();

        //添加任务到runTask
        TaskRunnerProviderProxy.getProxy().runTask("default_group", "SerialLocalDataLoader-process", TaskType.IO, Priority.HIGH, new Runnable() {
            @Override
            public void run() {
                LocalDataSource.getInstance(mContext).get(requestContext.getRequest(), new DataLoadCallback() {
                    @Override
                    public void onResponse(IResponse response) {
                        // Stays false only when a successful local response is accepted; that is
                        // the single path that ends the chain here.
                        boolean needProceed = false;
                        if(response != null){
                            if(response.isSuccess()){
                                //仅当本地数据比已有响应更新时才采用
                                if((requestContext.getResponse() == null) || response.getTimestamp() > requestContext.getResponse().getTimestamp()){
                                    requestContext.setResponse(response);
                                    if(requestContext.getCallback() != null){
                                        requestContext.getCallback().onFilter(response);
                                        requestContext.getCallback().onResponse(response);
                                    }
                                }else{
                                    needProceed = true;
                                }
                            }else{
                                //策略位 0x2 或 0x800000000 置位时不回调本地缓存缺失
                                if((requestContext.getRequest().getStrategy() & 2L) != 0 || (requestContext.getRequest().getStrategy() & 0x800000000L) != 0){
                                    //不回调
                                } else if ("local_cache_missing".equals(response.getRetCode()) && requestContext.getCallback() != null) {
                                    requestContext.getCallback().onFilter(response);
                                    requestContext.getCallback().onResponse(response);
                                }
                                needProceed = true;
                            }
                        } else {
                            needProceed = true;
                        }

                        // This runs on whichever thread the local data source uses to deliver its
                        // callback, not on the thread that called process.
                        if (needProceed) {
                            //本地数据不可用，交给下一个加载器
                            chain.proceed();
                        }
                    }

                    @Override
                    public void onFilter(IResponse data) {
                    }
                });
            }
        });
    }
}
