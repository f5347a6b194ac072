/*
 * A debug screen for seat selection tests, made of three independent parts on one inflated layout.
 * A grid lists two fixed items, and tapping one adds its child fragment into fragment_container
 * with a back-stack entry. A switch view steps the mode kept by CompressSwitch through 0, 1 and 2
 * and rewrites the title to match. A radio group shows and saves the SVG codec choice in
 * AppConfig2 under the key damai_svg_codec_type, and all three parts are wired in onViewCreated.
 * Each method first reads the static $ipChange field and, when it is non-null, passes its name and
 * arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package cn.ixtanix.inspector.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.AppConfig2;
import cn.ixtanix.trade.popcorn.adapter.SeatMainAdapter;
import cn.ixtanix.trade.popcorn.bean.Item;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import tb.CompressSwitch;

/**
 * Desc : 选座技术重构测试
 */
public class SeatTestFragment extends Fragment implements View.OnClickListener {
    /**
     * Written only by showOpenSeatSwitchView; it stays null until onViewCreated looks it up, so
     * the title can't be shown before then.
     */
    private TextView mOpenSeatTitle;
    private View mSeatSwitch;
    /**
     * Item type codes: get() tags its items with them and the grid's click listener switches on
     * the same values, so a new entry needs a constant, an item and a case.
     */
    public static final int OPEN_SEAT = 1;
    public static final int SVG_PREVIEW = 2;
    private GridView mGrid;

    /**
     * Null on the normal path; when set, each method of this class hands its call to it and skips
     * the code below its check.
     */
    public static transient IpChange $ipChange;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_seat_test, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change == null) {
            // These lookups must come before initView, since showOpenSeatSwitchView writes into
            // mOpenSeatTitle.
            mOpenSeatTitle = (TextView) view.findViewById(R.id.seat_refactor_title);
            mSeatSwitch = view.findViewById(R.id.seat_refactor_switch);
            mGrid = (GridView) view.findViewById(R.id.seat_task_grid);
            // The adapter gets a new two-item list from get(); its listener maps an item's type to
            // a child fragment and does nothing for any other type, such as 0.
            mGrid.setAdapter(new SeatMainAdapter(getActivity(), get(), new SeatMainAdapter.OnItemClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onItem(Item bean) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onItem.(Lcn/ixtanix/inspector/bean/Item;)V", new Object[]{this, bean});
                        return;
                    }
                    // For example, the second item from get() carries type 2 (SVG_PREVIEW) and so
                    // opens an SVGFragment.
                    switch (bean.type) {
                        case OPEN_SEAT:
                            addFragment(new OpenSeatFragment());
                            break;
                        case SVG_PREVIEW:
                            addFragment(new SVGFragment());
                            break;
                        default:
                            break;
                    }
                }
            }));
            mSeatSwitch.setOnClickListener(this);
            initView();
            // Runs last, after the switch title is shown; it takes the root view because the radio
            // controls are looked up there rather than kept in fields.
            initSvgCodecConfigure(view);
        } else {
            change.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
        }
    }

    /**
     * 初始化选座开关状态
     */
    private void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        showOpenSeatSwitchView();
    }

    /**
     * Only changes the stored mode; the caller must call showOpenSeatSwitchView afterwards, as
     * onClick does, or the title goes stale.
     */
    private void addOpenSeatInt() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("addOpenSeatInt.()V", new Object[]{this});
            return;
        }
        // Each tap adds one to the stored type, wrapping back to 0 after 2; showOpenSeatSwitchView
        // only names 0, 1 and 2.
        CompressSwitch.setMode((CompressSwitch.getMode() + 1) % 3);
    }

    /**
     * 显示当前开关类型
     */
    private void showOpenSeatSwitchView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showOpenSeatSwitchView.()V", new Object[]{this});
            return;
        }
        // The starting text equals the mode-0 text, so a stored value outside 0 to 2 shows the
        // same title as mode 0.
        String title = "当前使用选座页取决于Orange 开关";
        switch (CompressSwitch.getMode()) {
            case 0:
                title = "当前使用选座页取决于Orange 开关";
                break;
            case 1:
                title = "当前使用新麒麟选座页-TbSeatActivity";
                break;
            case 2:
                title = "当前使用旧麒麟选座页-BBCSeatActivity";
                break;
        }
        mOpenSeatTitle.setText(title);
    }

    /**
     * 初始化数据
     */
    private List<Item> get() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List<Item>) change.ipc$dispatch("get.()Ljava/util/List;", new Object[]{this});
        }
        // A new list on each call; its order is the order the grid shows.
        List<Item> list = new ArrayList<>();
        list.add(new Item(OPEN_SEAT, "麒麟选座", "通过itemId快速打开麒麟选座页"));
        list.add(new Item(SVG_PREVIEW, "SVG预览", "本地SVG文件or网络连接"));
        return list;
    }

    /**
     * fragment 跳转， 新增操作
     */
    private void addFragment(Fragment fragment) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("addFragment.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
            return;
        }
        // add, not replace: the new fragment is layered over whatever is already in
        // fragment_container, and addToBackStack lets Back remove it again. Tapping an item twice
        // stacks two instances.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onClick(View v) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // The id check keeps any other view sharing this listener from stepping the mode. Step
        // first, then redraw, so the title shows the new value.
        if (v.getId() == R.id.seat_refactor_switch) {
            addOpenSeatInt();
            showOpenSeatSwitchView();
        }
    }


    /**
     * 初始化SvgCodec方案配置
     *
     * @param rootView 主绘根视图
     */
    public void initSvgCodecConfigure(View rootView) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initSvgCodecConfigure.(Landroid/view/View;)V", new Object[]{this, rootView});
            return;
        }
        RadioGroup rg = (RadioGroup) rootView.findViewById(R.id.rg_svg_codec_config);
        RadioButton rb_svg_codec_orange = (RadioButton) rootView.findViewById(R.id.rb_svg_codec_orange);
        RadioButton rb_svg_codec_css = (RadioButton) rootView.findViewById(R.id.rb_svg_codec_css);
        RadioButton rb_svg_codec_old = (RadioButton) rootView.findViewById(R.id.rb_svg_codec_old);
        // The saved value is applied to the buttons before the group listener exists, so restoring
        // it writes nothing back to AppConfig2.
        String oldSelValue = AppConfig2.getString("damai_svg_codec_type");
        if (!TextUtils.isEmpty(oldSelValue)) {
            // Each button is checked only if its value matches exactly; a non-empty value matching
            // none of the three leaves all unchecked, and the default below doesn't apply to it.
            rb_svg_codec_orange.setChecked("damai_svg_codec_type_orange".equals(oldSelValue));
            rb_svg_codec_css.setChecked("damai_svg_codec_type_css_support".equals(oldSelValue));
            rb_svg_codec_old.setChecked("damai_svg_codec_type_old_version".equals(oldSelValue));
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", new Object[]{this, group, new Integer(checkedId)});
                } else {
                    // Ids of any other child are ignored, leaving the stored value unchanged.
                    if (checkedId == R.id.rb_svg_codec_orange) {
                        AppConfig2.putString("damai_svg_codec_type", "damai_svg_codec_type_orange");
                    } else if (checkedId == R.id.rb_svg_codec_css) {
                        AppConfig2.putString("damai_svg_codec_type", "damai_svg_codec_type_css_support");
                    } else if (checkedId == R.id.rb_svg_codec_old) {
                        AppConfig2.putString("damai_svg_codec_type", "damai_svg_codec_type_old_version");
                    }
                }
            }
        });
        // This runs after the listener is attached, so checking the orange button also fires
        // onCheckedChanged and saves damai_svg_codec_type_orange, making the default stick for the
        // next visit.
        if (TextUtils.isEmpty(oldSelValue)) {
            rb_svg_codec_orange.setChecked(true);
        }
    }
}
