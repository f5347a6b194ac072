// Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh, not served by Maven Central): only
// the type the fragment event poster's refresh callbacks name; no pull-to-refresh layout runs here.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
