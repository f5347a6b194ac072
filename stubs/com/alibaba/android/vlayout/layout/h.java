// Stand-in for vlayout's single-column layout helper under its shrunk name (vlayout is not served
// by Maven Central).
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class h extends com.alibaba.android.vlayout.c {
}
