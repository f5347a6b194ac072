package com.youku.arch.v2.core;

import com.youku.arch.RequestBuilder;
import com.youku.arch.data.Repository;
import com.youku.arch.event.EventHandler;
import com.youku.arch.io.Callback;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.DomainObject;

import java.util.Map;

/**
 * What the page container and its components share: their page context and type, the request
 * builder that loads their own data through the repository, and the event handler that takes
 * their messages.
 */
public abstract class AbsDomainObject implements DomainObject {

    protected final IContext mPageContext;
    protected int mType;
    protected RequestBuilder mRequestBuilder;
    protected EventHandler mEventHandler;

    protected AbsDomainObject(IContext context) {
        mPageContext = context;
    }

    public abstract Node getProperty();

    @Override
    public IContext getPageContext() {
        return mPageContext;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public IRequest createRequest(Map<String, Object> params) {
        return mRequestBuilder != null ? mRequestBuilder.build(params) : null;
    }

    @Override
    public void request(IRequest request, Callback callback) {
        Repository.getInstance().request(request, callback);
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return mRequestBuilder;
    }

    @Override
    public void setRequestBuilder(RequestBuilder builder) {
        mRequestBuilder = builder;
    }

    @Override
    public boolean hasNext() {
        return getProperty() != null && getProperty().isMore();
    }

    @Override
    public boolean loadMore() {
        return false;
    }

    @Override
    public boolean onMessage(String type, Map<String, Object> data) {
        return mEventHandler != null && mEventHandler.onMessage(type, data);
    }

    @Override
    public void setEventHandler(EventHandler handler) {
        mEventHandler = handler;
    }
}
