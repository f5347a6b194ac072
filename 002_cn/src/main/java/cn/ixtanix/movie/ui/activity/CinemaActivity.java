/*
 * Hosts a tabbed pager of ScreenDateListFragment pages, one per entry in the cinema_title string
 * array, under a header showing the saved movie city. Tapping the right header area opens the city
 * picker without waiting for a result, and onResume rereads the city name so a change shows on
 * return. A floating button opens the movie order list. After a login started with request code 1
 * succeeds, the static LoginUtils flag decides which coupon flow, if any, is resumed.
 */
package cn.ixtanix.movie.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.commonbusiness.view.PagerSlidingTabStrip;
import cn.ixtanix.login.LoginUtils;
import cn.ixtanix.movie.ui.fragment.ScreenDateListFragment;
import cn.ixtanix.trade.R;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.TextFormatUtil;

/**
 * 影院列表界面
 */
public class CinemaActivity extends BaseActivity {
    private PagerSlidingTabStrip mSlidingTabStrip;
    private ScreenPageAdapter mScreenPageAdapter;
    private ViewPager mViewPager;
    /**
     * One cached fragment per tab, sized from titles in initView and filled lazily by the adapter.
     */
    private ScreenDateListFragment[] fragments;
    private LinearLayout lay_right;
    private LinearLayout lay_city;
    private TextView tv_city;
    private TextView tv_main_tile;
    private ImageView mCinameOrderBtn;

    private String[] titles;
    View view = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ciname_activity_layout);
        // Titles must load before initView, because the fragment array size and the adapter's page
        // count both come from them.
        titles = TextFormatUtil.getTextArray(this, R.array.cinema_title);
        initView(view);
        registerListener();
        // The tracking key builder takes the name extra of the launching intent; a missing extra
        // passes null.
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getHomeMovieBuilder(
                this.getIntent().getStringExtra("name")));

    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    public void dealHeaderClick(int type) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, so a city chosen in the picker shows up here.
        tv_city.setText(DamaiShareperfence.getMovieCityName());
    }

    /**
     * UI初始化
     */
    private void initView(View view) {
        fragments = new ScreenDateListFragment[titles.length];
        mSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding);

        mSlidingTabStrip.setTextSize(DensityUtil.dip2px(this, 14));
        mSlidingTabStrip.setTabPaddingLeftRight(DensityUtil.dip2px(this, 10));     
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        mCinameOrderBtn = (ImageView) findViewById(R.id.ciname_order_floating_button);
        // The pager gets its adapter before the tab strip is bound to it, so the strip can read
        // the page count and titles.
        mScreenPageAdapter = new ScreenPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mScreenPageAdapter);
        mSlidingTabStrip.setViewPager(mViewPager);
 
        lay_right = (LinearLayout) findViewById(R.id.lay_right);
        lay_city = (LinearLayout) findViewById(R.id.lay_city);
        tv_main_tile = (TextView) findViewById(R.id.tv_main_tile);
        tv_main_tile.setText("电影");
        tv_city = (TextView) findViewById(R.id.tv_city);

    }

    /**
     * 相关事件的监听
     */
    private void registerListener() {
        // 右边选择城市
        lay_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Started with startActivity, not for a result; the new city is read back in
                // onResume.
                Intent mIntent = new Intent(CinemaActivity.this, CityListForFilmActivity.class);

                startActivity(mIntent);
            }
        });

        // 退出
        lay_city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCinameOrderBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(CinemaActivity.this, MovieOrderListActivity.class);
                startActivity(mIntent);
            }
        });
    }

    /**
     * 适配器
     */
    class ScreenPageAdapter extends FragmentPagerAdapter {
        /**
         * Uses the enclosing activity's titles and fragments arrays, which initView sizes before
         * creating this adapter.
         */
        public ScreenPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position;
            // the array keeps each created instance, and newInstance receives the tab index.
            if (fragments[position] == null) {
                fragments[position] = ScreenDateListFragment.newInstance(position);
                return fragments[position];
            } else {
                return fragments[position];
            }
        }

        @Override
        public int getCount() {
            // Page count equals title count, keeping tabs, titles and fragment slots one to one.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK is handled, and nothing happens while
        // INVOKE_MOVIE_FLAG is -1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && LoginUtils.INVOKE_MOVIE_FLAG != -1) {
            // Flag 1 resumes with filmCouponEntrance and flag 2 with filmCouponEntity, each only
            // when that static field is non-null; other flag values do nothing, and none of these
            // statics are cleared here.
            switch (LoginUtils.INVOKE_MOVIE_FLAG) {
                case 1:
                    if (LoginUtils.filmCouponEntrance != null)
                        LoginUtils.invokeMovieCouon(this, 1, LoginUtils.filmCouponEntrance, null);
                    break;
                case 2:
                    if (LoginUtils.filmCouponEntity != null)
                        LoginUtils.invokeMovieCouon(this, 2, LoginUtils.filmCouponEntity, null);
                    break;
                default:
                    break;
            }
        }
    }
}
