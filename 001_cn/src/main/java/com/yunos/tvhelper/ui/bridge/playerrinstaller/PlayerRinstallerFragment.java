/*
 * A fragment that adds nothing to BaseFragment except a static factory that returns a fresh
 * instance.
 */
package com.yunos.tvhelper.ui.bridge.playerrinstaller;

import com.yunos.tvhelper.ui.app.activity.BaseFragment;

public class PlayerRinstallerFragment extends BaseFragment {

    public static PlayerRinstallerFragment create() {
        return new PlayerRinstallerFragment();
    }

}
