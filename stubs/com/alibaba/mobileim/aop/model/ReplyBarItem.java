// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) entry in a chat page's "more" bar:
// its id, image, label, click and whether it is hidden.
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class ReplyBarItem {
    private int itemId;
    private boolean needHide;
    private int itemImageRes;
    private String itemLabel;
    private View.OnClickListener onClickListener;

    public int getItemId() {
        return itemId;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    public void setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public void setOnClicklistener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
