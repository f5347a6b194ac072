/*
 * Runs the ticket wallet home screen: a four-page ViewPager under a strip of four tab labels, each
 * with an indicator image. findViews binds the views, reads and clamps the starting tab from the
 * intent, and then calls initFragment. initFragment fills the pager, selects the start page,
 * attaches the click and page listeners, and starts a ticket reload that refreshes the first two
 * pages when it finishes. The label and indicator lists are indexed in page order, and prePosition
 * holds the highlighted tab so that each page change can restyle both the old tab and the new one.
 * initNumber and setNetState are public so that callers can update the transfer-in count badge and
 * the offline banner.
 */
package cn.ixtanix.ralberel.activity;

import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.WalletSdk;
import cn.ixtanix.ralberel.adapter.MainPagerAdapter;
import cn.ixtanix.ralberel.base.BaseActivity;
import cn.ixtanix.ralberel.base.BaseFragment;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.fragment.AllFragment;
import cn.ixtanix.ralberel.fragment.NoUseFragment;
import cn.ixtanix.ralberel.fragment.SwitchInFragment;
import cn.ixtanix.ralberel.fragment.SwitchOutFragment;
import cn.ixtanix.ralberel.impl.OnSetRequestDataLinistener;
import cn.ixtanix.ralberel.model.FindNumberModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetFinish;
import cn.ixtanix.ralberel.utils.JsonUtils;
import cn.ixtanix.ralberel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 票夹首页
 *
 */
public class IndexActivity extends BaseActivity {

    private RelativeLayout rl_all, rl_no_use, rl_switch_out, rl_switch_in;
    private TextView tv_all, tv_no_use, tv_switch_out, tv_switch_in, tv_switch_in_number;
    private ImageView iv_all, iv_no_use, iv_switch_out, iv_switch_in;
    private LinearLayout ll_net;

    /**
     * Tab labels in page order: all, no-use, switch-in, switch-out. Index i here must match page i
     * of the pager, which is why the order differs from the field order of the clickable layouts.
     */
    private List<TextView> list_view;
    /**
     * Indicator images in the same page order as list_view; onPageSelected shows the one at the
     * selected index and hides the one at prePosition.
     */
    private List<ImageView> list_image;

    /**
     * Index of the tab now highlighted; onPageSelected reads it to unstyle the old tab before
     * overwriting it with the new index.
     */
    private int prePosition = 0;

    private MainPagerAdapter adapter;
    private ViewPager mVp;

    private AllFragment allFragment;
    private NoUseFragment noUseFragment;
    private SwitchOutFragment switchOutFragment;
    private SwitchInFragment switchInFragment;

    /**
     * Starting page taken from the "position" extra and clamped to 0..3; it is not updated when
     * the user changes page.
     */
    private int position = 0;

    @Override
    protected View setContentView() {
        return mInflater.inflate(R.layout.tw_activity_index, null);

    }

    @Override
    protected void findViews() {
        tv_base_title.setText("票夹");
        rl_all = (RelativeLayout) childView.findViewById(R.id.rl_all);
        rl_no_use = (RelativeLayout) childView.findViewById(R.id.rl_no_use);
        rl_switch_out = (RelativeLayout) childView.findViewById(R.id.rl_switch_out);
        rl_switch_in = (RelativeLayout) childView.findViewById(R.id.rl_switch_in);
        tv_all = (TextView) childView.findViewById(R.id.tv_all);
        tv_no_use = (TextView) childView.findViewById(R.id.tv_no_use);
        tv_switch_out = (TextView) childView.findViewById(R.id.tv_switch_out);
        tv_switch_in = (TextView) childView.findViewById(R.id.tv_switch_in);
        tv_switch_in_number = (TextView) childView.findViewById(R.id.tv_switch_in_number);
        ll_net = (LinearLayout) childView.findViewById(R.id.ll_net);

        list_view = new ArrayList<TextView>();
        list_view.add(tv_all);
        list_view.add(tv_no_use);
        list_view.add(tv_switch_in);
        list_view.add(tv_switch_out);
        // 指示器
        iv_all = (ImageView) childView.findViewById(R.id.iv_all);
        iv_no_use = (ImageView) childView.findViewById(R.id.iv_no_use);
        iv_switch_out = (ImageView) childView.findViewById(R.id.iv_switch_out);
        iv_switch_in = (ImageView) childView.findViewById(R.id.iv_switch_in);
        list_image = new ArrayList<ImageView>();
        list_image.add(iv_all);
        list_image.add(iv_no_use);
        list_image.add(iv_switch_in);
        list_image.add(iv_switch_out);
        // Clamping keeps the index valid for the four-entry lists and the four pages, e.g. an
        // extra of 7 becomes 3 and -2 becomes 0; a missing extra gives 0.
        position = getIntent().getIntExtra("position", 0);
        if (position < 0) {
            position = 0;
        }
        if (position > 3) {
            position = 3;
        }
        // Tab 0 is highlighted by default; initFragment moves the highlight when the start
        // position is another tab.
        list_view.get(0).setTextColor(getResources().getColor(R.color.tw_color_222222));
        list_image.get(0).setVisibility(View.VISIBLE);

        mVp = (ViewPager) childView.findViewById(R.id.vp);
        adapter = new MainPagerAdapter(getSupportFragmentManager());
        // With four pages, a limit of 3 keeps every page's fragment alive, so switching tabs never
        // recreates them.
        mVp.setOffscreenPageLimit(3);
        mVp.setAdapter(adapter);
        // Must run last, since initFragment indexes both lists by position and hands the pages to
        // the adapter created above.
        initFragment();
    }

    // 获得转赠取票码的数量
    public void initNumber() {
        // The badge is hidden when the request fails, when the response does not parse, when it
        // has no data or an empty count, or when str2int turns the count into 0. Otherwise the
        // count text is shown as received, e.g. "3" shows "3".
        HttpApi.get(this, Constant.FIND_TRANSFER_IN_NUM, new OnNetFinish() {

            @Override
            public void onSuccess(String response) {
                FindNumberModel model = JsonUtils.getModel(response, FindNumberModel.class);
                if (model == null || model.getData() == null || StringUtils.isEmpty(model.getData().getNum())) {
                    tv_switch_in_number.setVisibility(View.GONE);
                } else {
                    tv_switch_in_number.setVisibility(View.VISIBLE);
                    if (StringUtils.str2int(model.getData().getNum()) == 0) {
                        tv_switch_in_number.setVisibility(View.GONE);
                    } else {
                        tv_switch_in_number.setVisibility(View.VISIBLE);
                        tv_switch_in_number.setText(model.getData().getNum());
                    }
                }

            }

            @Override
            public void onFail(String response) {
                tv_switch_in_number.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The argument is unboxed, so a null value throws instead of choosing a banner state.
     */
    public void setNetState(Boolean isConnected) {
        if (isConnected) {
            ll_net.setVisibility(View.GONE);
        } else {
            ll_net.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVp.setCurrentItem(0);
            }
        });
        rl_no_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVp.setCurrentItem(1);
            }
        });
        rl_switch_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch-out tab maps to page 3 and the switch-in tab to page 2, following the
                // page order built in initFragment rather than the layout's order.
                mVp.setCurrentItem(3);
            }
        });
        rl_switch_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVp.setCurrentItem(2);
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Restyles the new tab first (dark colour, 15dp, indicator shown), then the previous
            // one at prePosition (grey, 14dp, indicator hidden), and then records the new index.
            @Override
            public void onPageSelected(int position) {

                list_view.get(position).setTextColor(getResources().getColor(R.color.tw_color_222222));
                list_view.get(position).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                list_image.get(position).setVisibility(View.VISIBLE);
                list_view.get(prePosition).setTextColor(getResources().getColor(R.color.tw_color_666666));
                list_view.get(prePosition).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                list_image.get(prePosition).setVisibility(View.GONE);
                prePosition = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // setCurrentItem below runs before setListeners adds the page listener, so onPageSelected
        // never fires for the start page. This block restyles the tabs by hand and seeds
        // prePosition instead. For position 2, tab 0 is greyed and its indicator hidden, tab 2 is
        // darkened, and prePosition becomes 2.
        if (position != 0) {
            list_view.get(0).setTextColor(getResources().getColor(R.color.tw_color_666666));
            list_view.get(0).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            list_image.get(0).setVisibility(View.GONE);
            list_view.get(position).setTextColor(getResources().getColor(R.color.tw_color_222222));
            list_view.get(position).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            list_image.get(position).setVisibility(View.VISIBLE);
            prePosition = position;
        }
        // The order of this list fixes the page indexes 0 to 3 that the click listeners and the
        // tab lists rely on.
        List<BaseFragment> list = new ArrayList<BaseFragment>();
        // 全部
        final BaseFragment allFragment = AllFragment.newInstance();
        // 未出示
        final BaseFragment noUseFragment = NoUseFragment.newInstance();
        list.add(allFragment);
        list.add(noUseFragment);
        // 转入
        list.add(SwitchInFragment.newInstance());
        // 转出
        list.add(SwitchOutFragment.newInstance());
        adapter.setData(list);
        mVp.setCurrentItem(position);
        setListeners();
        // When the ticket reload completes, only the first two pages are told to refresh; the two
        // transfer pages are not.
        MainDataContraller.loadTicketsUpdataId(mContext, new OnSetRequestDataLinistener() {
            @Override
            public void complete() {
                // 加载完成后，刷新fragment
                allFragment.notifyDataSetChanged();
                noUseFragment.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the clamped start index, not the page now showing: onPageSelected's parameter
     * shadows this field, so only prePosition follows the current page.
     */
    public int getPosition() {
        return position;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK instance is torn down together with this screen only when optionType is 2.
        if (WalletSdk.optionType == 2) {
            WalletSdk.getInstanceSdk().onDestroy();
        }
    }
}
