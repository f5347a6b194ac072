// Stand-in for vlayout's LayoutHelper (com.alibaba.android:vlayout, not served by Maven Central):
// how one sub-adapter's rows are laid out; here every helper lays its rows out as a plain list.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
