// Stand-in for vlayout's DelegateAdapter under its shrunk name (vlayout is not served by Maven
// Central); its nested a is the sub-adapter type.
package com.alibaba.android.vlayout;

import android.support.v7.widget.RecyclerView;

public class b extends DelegateAdapter {

    public abstract static class a<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {
    }

    public b(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
    }
}
