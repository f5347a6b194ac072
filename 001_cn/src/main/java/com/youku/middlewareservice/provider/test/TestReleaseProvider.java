/*
 * Declares one method that shows a dialog for the given Context.
 */
package com.youku.middlewareservice.provider.test;

import android.content.Context;

public interface TestReleaseProvider {

    /**
     * 显示测试发布弹窗
     * */
    void showTestReleaseDialog(Context c);
}
