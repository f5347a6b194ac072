package com.youku.arch;

import com.youku.arch.io.IRequest;

import java.util.Map;

/**
 * The request builder.
 */
public interface RequestBuilder {

    /**
     * Update request with some parameters.
     */
    void setRequestParams(Map<String, Object> map);

    /**
     * Build a new IRequest.
     */
    IRequest build(Map<String, Object> pageContext);
}
