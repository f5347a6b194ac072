// Stand-in for SmartRefreshLayout's refresh state (com.scwang.smartrefresh, not served by Maven
// Central): the states a pull-to-refresh layout moves through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, Refreshing, Loading,
    RefreshFinish, LoadFinish
}
