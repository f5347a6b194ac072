/*
 * A load callback with an extra onFilter hook, which the local loader forwards unchanged.
 */
package com.youku.arch.data;

import com.youku.arch.io.Callback;
import com.youku.arch.io.IResponse;

public interface DataLoadCallback extends Callback {
    void onFilter(IResponse response);
}
