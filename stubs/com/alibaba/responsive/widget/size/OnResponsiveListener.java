package com.alibaba.responsive.widget.size;

/* Stand-in for Alibaba's responsive layout SDK's listener: told the size a responsive layout now
 * suggests. */
public interface OnResponsiveListener {
    void onResponsive(a sizeInfo);
}
