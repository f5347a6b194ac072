// Stand-in for vlayout's linear layout helper under its shrunk name (vlayout is not served by
// Maven Central).
package com.alibaba.android.vlayout.layout;

public class l extends BaseLayoutHelper {
}
