// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) image preview page of a chat. The
// stand-in chat page has no preview, so there is no long-press menu to refresh.
package com.alibaba.mobileim.kit.imageviewer;

import android.support.v4.app.Fragment;

public class MultiImageFragment extends Fragment {
    public void updateOnLongClickDialog() {
    }
}
