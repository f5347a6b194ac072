// Stand-in for vlayout's base layout helper under its shrunk name (vlayout is not served by Maven
// Central).
package com.alibaba.android.vlayout;

public abstract class c extends LayoutHelper {
}
