package cn.ixtanix.tetris.page;

import android.content.Context;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * Layout manager of the page lists: a VirtualLayoutManager that their adapters' modules share.
 */
public class PageLayoutManager extends VirtualLayoutManager {

    public PageLayoutManager(Context context) {
        super(context);
    }
}
