package com.youku.arch.v2;

import com.youku.arch.RequestBuilder;
import com.youku.arch.event.EventHandler;
import com.youku.arch.io.Callback;
import com.youku.arch.io.IRequest;
import com.youku.arch.pom.Addressable;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.Map;

/**
 * What the page's nodes (module, component, item) share: their place, their page context, and
 * the requests that load their data.
 */
public interface DomainObject extends Addressable, EventHandler {

    IContext getPageContext();

    int getType();

    int getChildCount();

    void initProperties(Node node);

    IRequest createRequest(Map<String, Object> params);

    void request(IRequest request, Callback callback);

    RequestBuilder getRequestBuilder();

    void setRequestBuilder(RequestBuilder builder);

    boolean hasNext();

    boolean loadMore();

    void onAdd();

    void onRemove();

    void setEventHandler(EventHandler handler);
}
