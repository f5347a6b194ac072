/*
 * A source that delivers a request's results through a DataLoadCallback.
 */
package com.youku.arch.data;

import com.youku.arch.io.IRequest;

public interface IDataSource {
    void get(IRequest request, DataLoadCallback callback);
}
