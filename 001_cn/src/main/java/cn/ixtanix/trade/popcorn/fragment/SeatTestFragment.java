/*
 * Shows a test screen with a grid of two entries and a switch row. Tapping a grid entry stacks
 * OpenSeatFragment or SVGFragment through the child fragment manager and its back stack. Tapping
 * the switch advances the mode stored in CompressSwitch and rewrites the title to describe the new
 * mode. Every method first reads the static $ipChange field; when it is non-null, the method
 * passes its name and arguments to ipc$dispatch and skips its own body.
 */
package cn.ixtanix.trade.popcorn.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.trade.popcorn.adapter.SeatMainAdapter;
import cn.ixtanix.trade.popcorn.bean.Item;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import tb.CompressSwitch;

/**
 * 面向测试的相关入口选择
 */
public class SeatTestFragment extends Fragment implements View.OnClickListener {

    public static transient IpChange $ipChange;
    /**
     * These values must match the Item.type of the entries built in get(), because onItem switches
     * on them; an entry whose type matches neither opens nothing.
     */
    public static final int OPEN_SEAT = 1;
    public static final int SVG_PREVIEW = 2;

    private GridView mGrid;
    private TextView mOpenSeatTitle;
    private View mSeatSwitch;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_seat_test, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        mOpenSeatTitle = (TextView) view.findViewById(R.id.seat_refactor_title);
        mSeatSwitch = view.findViewById(R.id.seat_refactor_switch);
        mGrid = (GridView) view.findViewById(R.id.seat_task_grid);
        // The adapter gets the list from get(), and taps come back through this onItem callback
        // rather than through a GridView item listener.
        mGrid.setAdapter(new SeatMainAdapter(getActivity(), get(), new SeatMainAdapter.OnItemClickListener() {

            public static transient IpChange $ipChange;

            @Override
            public void onItem(Item item) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onItem.(Lcn/ixtanix/trade/popcorn/bean/Item;)V", new Object[]{this, item});
                    return;
                }
                switch (item.type) {
                case OPEN_SEAT:
                    SeatTestFragment.this.addFragment(new OpenSeatFragment());
                    break;
                case SVG_PREVIEW:
                    SeatTestFragment.this.addFragment(new SVGFragment());
                    break;
                // Any type other than the two constants lands here and does nothing.
                default:
                    break;
                }
            }
        }));
        mSeatSwitch.setOnClickListener(this);
        // Runs after the title view is looked up, so the title shows the mode already stored
        // before this screen opened.
        initView();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        showOpenSeatSwitchView();
    }

    /**
     * Each tap raises the stored CompressSwitch mode by one, wrapping back to 0 after 2.
     * showOpenSeatSwitchView names only modes 1 and 2 and shows the default title for any other
     * value.
     */
    private void addOpenSeatInt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addOpenSeatInt.()V", new Object[]{this});
            return;
        }
        int mode = CompressSwitch.getMode();
        CompressSwitch.setMode((mode + 1) % 3);
    }

    private void showOpenSeatSwitchView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showOpenSeatSwitchView.()V", new Object[]{this});
            return;
        }
        // The mode is read fresh on each call, so the title matches whatever value was last
        // stored.
        final int mode = CompressSwitch.getMode();
        String title;
        switch (mode) {
        case 1:
            title = "当前使用新麒麟选座页-TbSeatActivity";
            break;
        case 2:
            title = "当前使用旧麒麟选座页-BBCSeatActivity";
            break;
        default:
            title = "当前使用选座页取决于Orange 开关";
            break;
        }
        mOpenSeatTitle.setText(title);
    }

    /**
     * Builds a new list on each call; the only caller is onViewCreated, which hands it to the
     * adapter.
     */
    private List<Item> get() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<Item>) ipChange.ipc$dispatch("get.()Ljava/util/List;", new Object[]{this});
        }
        List<Item> items = new ArrayList<>();
        items.add(new Item(OPEN_SEAT, "麒麟选座", "通过itemId快速打开麒麟选座页"));
        items.add(new Item(SVG_PREVIEW, "SVG预览", "本地SVG文件or网络连接"));
        return items;
    }

    private void addFragment(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addFragment.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
            return;
        }
        // add keeps anything already in the container, and addToBackStack(null) lets Back pop the
        // transaction and remove the new child.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Only the switch row registers this listener, and the id check keeps any other view from
        // changing the mode.
        if (view.getId() == R.id.seat_refactor_switch) {
            addOpenSeatInt();
            // The title is refreshed straight after the write so it names the new mode; for
            // example, going from 0 to 1 shows the TbSeatActivity text.
            showOpenSeatSwitchView();
        }
    }
}
