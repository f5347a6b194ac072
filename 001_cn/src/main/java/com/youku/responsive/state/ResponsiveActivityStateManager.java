/*
 * State manager for activity pages that passes the given page straight to
 * BaseActivityStateManager.
 */
package com.youku.responsive.state;

import com.youku.responsive.page.IResponsivePage;

import tb.BaseActivityStateManager;

public class ResponsiveActivityStateManager extends BaseActivityStateManager {

    public ResponsiveActivityStateManager(IResponsivePage page) {
        super(page);
    }
}
