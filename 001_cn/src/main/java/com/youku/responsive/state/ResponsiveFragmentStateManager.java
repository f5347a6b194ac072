/*
 * State manager for fragment pages that passes the given page straight to
 * BaseFragmentStateManager.
 */
package com.youku.responsive.state;

import com.youku.responsive.page.IResponsivePage;

import tb.BaseFragmentStateManager;

public class ResponsiveFragmentStateManager extends BaseFragmentStateManager {

    public ResponsiveFragmentStateManager(IResponsivePage page) {
        super(page);
    }
}
