/*
 * Hosts SeatTestFragment: getLayoutId supplies the layout and initView adds the fragment into its
 * container. Each method first hands the call to $ipChange through ipc$dispatch when that field is
 * set and then skips its own body.
 */
package cn.ixtanix.trade.popcorn.activity;

import cn.ixtanix.R;
import cn.ixtanix.common.app.base.BaseActivity;
import cn.ixtanix.trade.popcorn.fragment.SeatTestFragment;

import com.android.alibaba.ip.runtime.IpChange;

public class SeatPopcornActivity extends BaseActivity {

    public static transient IpChange $ipChange;

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        }
        // This layout must contain test_seat_fg_container, the view that initView adds the
        // fragment into.
        return R.layout.test_seat_activity_seat_popcorn;
    }

    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // commitAllowingStateLoss lets the add go through even after the activity state was saved,
        // and the add may then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.test_seat_fg_container, new SeatTestFragment()).commitAllowingStateLoss();
    }

    @Override
    public String setTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return null;
    }

    @Override
    public void dealHeaderClick(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, new Integer(i)});
        }
    }
}
