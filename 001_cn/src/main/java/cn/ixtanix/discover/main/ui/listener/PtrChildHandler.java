/*
 * Lets a child decide whether a PtrFrameLayout pull may start, then run the refresh and report
 * through RefreshCallBack.
 */
package cn.ixtanix.discover.main.ui.listener;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface PtrChildHandler {

    void onRefreshBegin(PtrFrameLayout frame, RefreshCallBack callBack);

    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);
}
