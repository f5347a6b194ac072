package com.alibaba.responsive.page;

import android.support.v4.app.Fragment;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public class ResponsiveFragment extends Fragment implements IResponsivePage {
}
