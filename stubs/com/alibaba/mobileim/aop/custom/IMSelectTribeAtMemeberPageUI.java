// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) customization of the group
// @-member picker page. Each answer here means "keep the SDK's own": no colour, no view.
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;

public class IMSelectTribeAtMemeberPageUI {
    public IMSelectTribeAtMemeberPageUI(Pointcut pointcut) {
    }

    public int getCustomAtOkButtonColor(Context context) {
        return 0;
    }

    public View getCustomSearchView(Context context) {
        return null;
    }

    public View getCustomTitle(Activity activity, Context context, LayoutInflater inflater) {
        return null;
    }
}
