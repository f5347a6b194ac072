/*
 * Singleton ChannelControl for a channel with only two home fragments and merchant id "101". Views
 * that callers pass to showIndexTitleNumber or hideDetailViewPageBottomUI are set to GONE, hiding
 * tabs and bottom controls this channel does not use.
 */
package cn.ixtanix.ralberel.channel;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.ixtanix.ralberel.fragment.AllFragment;
import cn.ixtanix.ralberel.fragment.NoUseFragment;
import cn.ixtanix.ralberel.impl.ChannelControl;

import java.util.ArrayList;
import java.util.List;

public class PiaohuControl implements ChannelControl {
    private static PiaohuControl ourInstance = new PiaohuControl();

    public static PiaohuControl getInstance() {
        return ourInstance;
    }

    @Override
    public List<Fragment> getIndexFragmentNumber() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AllFragment.newInstance());
        fragments.add(NoUseFragment.newInstance());
        return fragments;
    }

    @Override
    public String getHttpHeadMerchant_id() {
        return "101";
    }

    @Override
    public int showIndexTitleNumber(View... views) {
        // Any supplied array yields 2 and hides each non-null entry. A varargs call with no
        // arguments passes an empty array, not null, so it also returns 2 and hides nothing; only
        // an explicit null array returns 4.
        int num = 4;
        if (views != null) {
            num = 2;
            for (int i = 0; i < views.length; i++) {
                if (views[i] != null)
                    views[i].setVisibility(View.GONE);
            }
        }
        return num;
    }

    @Override
    public void hideDetailViewPageBottomUI(View... views) {
        if (views != null) {
            for (int i = 0; i < views.length; i++) {
                // Null entries are skipped instead of throwing, so callers may pass views that
                // were not found.
                if (views[i] != null)
                    views[i].setVisibility(View.GONE);
            }
        }
    }
}
