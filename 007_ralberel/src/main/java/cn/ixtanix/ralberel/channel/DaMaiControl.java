/*
 * Singleton ChannelControl that gives the home page four fragments, sends merchant id "1", and
 * leaves every view passed in unchanged.
 */
package cn.ixtanix.ralberel.channel;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.ixtanix.ralberel.fragment.AllFragment;
import cn.ixtanix.ralberel.fragment.NoUseFragment;
import cn.ixtanix.ralberel.fragment.SwitchInFragment;
import cn.ixtanix.ralberel.fragment.SwitchOutFragment;
import cn.ixtanix.ralberel.impl.ChannelControl;

import java.util.ArrayList;
import java.util.List;

public class DaMaiControl implements ChannelControl {
    private static DaMaiControl ourInstance = new DaMaiControl();

    public static DaMaiControl getInstance() {
        return ourInstance;
    }

    @Override
    public List<Fragment> getIndexFragmentNumber() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AllFragment.newInstance());
        fragments.add(NoUseFragment.newInstance());
        fragments.add(SwitchInFragment.newInstance());
        fragments.add(SwitchOutFragment.newInstance());
        return fragments;
    }

    @Override
    public String getHttpHeadMerchant_id() {
        return "1";
    }

    @Override
    public int showIndexTitleNumber(View... views) {
        return 4;
    }

    @Override
    public void hideDetailViewPageBottomUI(View... views) {

    }
}
