/*
 * Fragment base that adds no behaviour; onCreate only delegates to the library fragment.
 */
package com.youku.responsive.page;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class ResponsiveFragment extends com.alibaba.responsive.page.ResponsiveFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
