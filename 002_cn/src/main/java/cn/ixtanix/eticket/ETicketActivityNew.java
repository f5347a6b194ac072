/*
 * Shows the electronic tickets of one order as swipeable pages, each page a card with a front face
 * (ticket details, QR code and a status of verified, expired or unverified) and a back face
 * reached by a two-stage scale animation. onCreate reads the "state" and "orderId" extras, then
 * getTicketInfo either uses the cached M value or first exchanges the stored login key for one,
 * and the ticket list request follows. When that request finishes, init builds one two-face page
 * per ticket and initView binds the current one. The fields mViewAB, mViewA, mViewB and mRoateView
 * describe only the page initView last bound, and the flip handler acts on them.
 */
package cn.ixtanix.eticket;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.eticket.model.TicketInfoData;
import cn.ixtanix.login.MValue;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.callback.MyBaseHttpCallBack;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ETicketActivityNew extends BaseActivity {
    /**
     * Shared by the card QR image and the enlarged overlay, so both show the same placeholder
     * icon.
     */
    private DisplayImageOptions options = ImageViewUtil.getListOptions(-1, R.drawable.icon_erweima_none_3x,
            R.drawable.icon_erweima_none_3x, -1, true);
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private static final String TAG = "ETicketActivityNew";
    /**
     * "#aea7aa"过期灰色 "#ffa72b"已验证黄色 "#fd575d"未验证红色
     */
    private LinearLayout mBtn_back = null;
    /**
     * Full-screen QR overlay: setshowImage makes it visible and a tap on it hides it again.
     */
    private ImageView mIv_showImage = null;
    /**
     * 1-based index of the current page; mTv_num holds the total number of tickets.
     */
    private TextView mTv_position = null;
    private TextView mTv_num = null;
    private ViewPager mPager = null;
    /**
     * Hidden when the launch state is 5.
     */
    private RelativeLayout mRlayout_price = null;
    /**
     * Container of the bound page; mViewA is its child 0 (front) and mViewB its child 1 (back),
     * reassigned on every initView.
     */
    private View mViewAB = null;
    private View mViewA = null;
    private View mViewB = null;

    private MyPagerAdapter mAdapter_pager = null;

    /**
     * Zero-based index into both mElecTickets and the pager pages, kept in step by onPageSelected.
     */
    private int mCurrentPosition = 0;

    /**
     * Only the value 5 is checked, in onCreate.
     */
    private int mState = 0;

    /**
     * Overwritten from the intent in onCreate and sent as the orderId request parameter.
     */
    private String mOrderId = "0";

    public static final int REQUEST_CODE_LOGIN = 200;
    /**
     * Raw-typed parser for the key-to-M request; onOk casts its result to MValue.
     */
    private CommonParser commonParser;
    /**
     * Recreated for each ticket request and read in MyHttpCallBack.OnNetFinish.
     */
    private CommonParser<TicketInfoData> mParser = null;
    private List<TicketInfoData.ElecTicket> mElecTickets = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eticket);
        findView();
        setListener();

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with them; a missing "state" reads as 0.
        mState = getIntent().getExtras().getInt("state");
        if (mState == 5) {
            mRlayout_price.setVisibility(View.GONE);
        }
        mOrderId = getIntent().getExtras().getString("orderId");

        // Runs after findView because the request callbacks write into those views.
        getTicketInfo();
    }

    private void findView() {
        mBtn_back = (LinearLayout) findViewById(R.id.btn_back);
        mIv_showImage = (ImageView) findViewById(R.id.show_image);
        mTv_position = (TextView) findViewById(R.id.tv_position);
        mTv_num = (TextView) findViewById(R.id.tv_num);
        mPager = (ViewPager) findViewById(R.id.pager);
        mRlayout_price = (RelativeLayout) findViewById(R.id.rlayout_price);
    }

    private void setListener() {
        mBtn_back.setOnClickListener(new ButtonListener());
        mIv_showImage.setOnClickListener(new ButtonListener());
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Builds one page per ticket, each a LinearLayout whose child order is what initView relies
     * on: front item first, back item second. For 3 tickets this gives 3 pages, the counter "3"
     * and the position "1".
     */
    private void init() {
        List<View> listViewAB = new ArrayList<View>();
        for (int i = 0; i < mElecTickets.size(); i++) {
            LinearLayout layout = new LinearLayout(this);
            layout.addView(mInflater.inflate(R.layout.e_ticket_item_new, null));
            layout.addView(mInflater.inflate(R.layout.e_ticket_item_new_bg, null));
            listViewAB.add(layout);
        }

        mTv_num.setText("" + mElecTickets.size());
        mTv_position.setText("" + (mCurrentPosition + 1));

        mAdapter_pager = new MyPagerAdapter(listViewAB);
        mPager.setAdapter(mAdapter_pager);
        mPager.setCurrentItem(0);
        // The listener is attached after setCurrentItem, so the first page never reaches
        // onPageSelected and is bound explicitly on the next line.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        initView(listViewAB.get(mCurrentPosition));
    }

    /**
     * Shared by all pages; initView resets it from the faces of the page it binds.
     */
    private boolean mRoateView = true;//true,显示a;false,显示b

    /**
     * Fills the front face of the given page with the ticket at mCurrentPosition and wires its
     * buttons, rebinding even a page bound earlier. mRoateView is taken from the front's
     * visibility so a page left showing its back still flips in the right direction.
     */
    private void initView(View view) {
        mViewAB = view;
        mViewA = ((LinearLayout) mViewAB).getChildAt(0);
        mViewB = ((LinearLayout) mViewAB).getChildAt(1);
        mRoateView = mViewA.getVisibility() == View.VISIBLE;

        mTv_position.setText("" + (mCurrentPosition + 1));

        TicketInfoData.ElecTicket eticket = mElecTickets.get(mCurrentPosition);

        // A null ticket leaves the page unbound, though the shared face fields already point at
        // it.
        if (eticket == null) {
            return;
        }

        String performStartTime = eticket.performStartTime;
        // Server times carry a "T" between date and time; the two halves are joined again to match
        // the "yyyy-MM-ddHH:mm:ss" pattern. A value without "T" yields a one-element array and
        // index 1 is out of bounds.
        String[] startTimes = performStartTime.split("T");
        String performEndTime = eticket.performEndTime;
        String[] endTimes = performEndTime.split("T");

        LinearLayout btn_info = (LinearLayout) mViewA.findViewById(R.id.btn_info);
        btn_info.setOnClickListener(new ButtonListener());

        ((TextView) mViewA.findViewById(R.id.tv_code)).setText(eticket.elecTicketCode);//电子票号
        ((TextView) mViewA.findViewById(R.id.tv_pro_name)).setText(eticket.projectName);//演出名

        // Final so the click listener below can capture it.
        final String url = eticket.twoDimensionalCode;// 二维码
        ImageView iv_qrcode = (ImageView) mViewA.findViewById(R.id.iv_qrcode);
        iv_qrcode.setTag(url);
        imageLoader.displayImage(url, iv_qrcode, options);
        LogUtil.i("aa", "url---" + url);
        // Tapping the card's QR code enlarges it in the overlay.
        iv_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setshowImage(url);
            }
        });

        ((TextView) mViewA.findViewById(R.id.tv_type)).setText(eticket.ticketName);//票种
        ((TextView) mViewA.findViewById(R.id.tv_price)).setText(eticket.price);//票价
        ((TextView) mViewA.findViewById(R.id.tv_ticket))//演出时间
                .setText(DateAndTimeUtil.fmtDate(startTimes[0] + startTimes[1],
                        "yyyy-MM-ddHH:mm:ss", "yyyy年MM月dd日 HH:mm"));
        ((TextView) mViewA.findViewById(R.id.tv_address)).setText(eticket.activityAddr);//地址
        ((TextView) mViewA.findViewById(R.id.tv_user)).setText(eticket.userName);//联系人
        ((TextView) mViewA.findViewById(R.id.tv_phone)).setText(eticket.mobile);//电话

        TextView tv_status = (TextView) mViewA.findViewById(R.id.tv_status);//状态
        ImageView iv_top = (ImageView) mViewA.findViewById(R.id.iv_top);
        ImageView iv_ontheleft = (ImageView) mViewA.findViewById(R.id.iv_ontheleft);
        ImageView iv_ontheright = (ImageView) mViewA.findViewById(R.id.iv_ontheright);
        RelativeLayout layout_title = (RelativeLayout) mViewA.findViewById(R.id.layout_title);

        ((TextView) mViewA.findViewById(R.id.tv_spce)).setVisibility(View.GONE);

        // Status 3 is verified; every other value is split into expired or unverified by comparing
        // the end time with now.
        switch (eticket.elecTicketStatus) {
            case 3:// 已验证
                tv_status.setText("已验证");
                layout_title.setBackgroundColor(Color.parseColor("#ffa72b"));
                iv_ontheleft
                        .setBackgroundResource(R.drawable.eticket_ontheleft_yellow);
                iv_ontheright
                        .setBackgroundResource(R.drawable.eticket_ontheright_yellow);
                iv_top.setBackgroundResource(R.drawable.line_eticket_top_yellow);

                // The check-time row is made visible only for verified tickets.
                TextView tv_check_time = (TextView) mViewA.findViewById(R.id.tv_check_time);//验证时间
                ((View) tv_check_time.getParent()).setVisibility(View.VISIBLE);
                String checkTicketTime = eticket.checkTicketTime;
                String[] checkTicketTimes = checkTicketTime.split("T");
                tv_check_time.setText(DateAndTimeUtil.fmtDate(checkTicketTimes[0]
                        + checkTicketTimes[1], "yyyy-MM-ddHH:mm:ss", "yyyy年MM月dd日 HH:mm"));

                break;
            default:
                // Current time is formatted with the same pattern as the joined end time so the
                // two can be compared.
                String currentDateTime = DateAndTimeUtil
                        .getDate("yyyy-MM-ddHH:mm:ss");
                // Difference in seconds between now and the end time; the code treats a negative
                // result as the end having passed. Integer.valueOf throws if the result is not an
                // integer string.
                String cntTimeDifference = DateAndTimeUtil.cntTimeDifference(
                        currentDateTime, endTimes[0] + endTimes[1],
                        "yyyy-MM-ddHH:mm:ss", "s");
                ((LinearLayout) mViewA.findViewById(R.id.layout_valid)).setVisibility(View.VISIBLE);
                ((TextView) mViewA.findViewById(R.id.tv_time1)).setText(DateAndTimeUtil.fmtDate(startTimes[0] + startTimes[1],
                        "yyyy-MM-ddHH:mm:ss", "yyyy年MM月dd日 HH:mm"));
                ((TextView) mViewA.findViewById(R.id.tv_time2)).setText(DateAndTimeUtil.fmtDate(endTimes[0] + endTimes[1],
                        "yyyy-MM-ddHH:mm:ss", "yyyy年MM月dd日 HH:mm"));
                if (Integer.valueOf(cntTimeDifference) < 0) {// 已过期
                    tv_status.setText("已过期");
                    layout_title.setBackgroundColor(Color.parseColor("#aea7aa"));
                    iv_ontheleft
                            .setBackgroundResource(R.drawable.eticket_ontheleft_gray);
                    iv_ontheright
                            .setBackgroundResource(R.drawable.eticket_ontheright_gray);
                    iv_top.setBackgroundResource(R.drawable.line_eticket_top_gray);
                } else {// 未验证
                    tv_status.setText("未验证");
                    layout_title.setBackgroundColor(Color.parseColor("#fd575d"));
                    iv_ontheleft.setBackgroundResource(R.drawable.eticket_ontheleft);
                    iv_ontheright.setBackgroundResource(R.drawable.eticket_ontheright);
                    iv_top.setBackgroundResource(R.drawable.line_eticket_top_red);

                    // Only unverified, unexpired tickets get a working send button; the ticket
                    // itself is stored as the tag that ButtonListener reads back.
                    LinearLayout btn_send = (LinearLayout) mViewA.findViewById(R.id.btn_send);
                    btn_send.setTag(eticket);
                    btn_send.setOnClickListener(new ButtonListener());
                }
                break;
        }

        // The back face's button flips the card back to the front through the same handler as
        // btn_info.
        LinearLayout btn_finish = (LinearLayout) mViewB.findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(new ButtonListener());
    }

    /**
     * Shows the given QR image full size using the same display options as the card.
     */
    private void setshowImage(String url) {
        mIv_showImage.setVisibility(View.VISIBLE);
        imageLoader.displayImage(url, mIv_showImage, options);
    }

    /**
     * One handler shared by all clickable views and dispatched by view id; it keeps no state of
     * its own, so a fresh instance per view is harmless.
     */
    private class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                finish();
            } else if (id == R.id.show_image) {
                mIv_showImage.setVisibility(View.GONE);
            } else if (id == R.id.btn_info || id == R.id.btn_finish) {
                // The flip runs in two stages: back_scale plays on the page, and only when it ends
                // are the faces swapped and front_scale played, so the swap happens while the card
                // is scaled away.
                Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(ETicketActivityNew.this,
                        R.anim.back_scale);
                hyperspaceJumpAnimation
                        .setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // True means the front is showing, so the back is revealed and the
                                // flag flips.
                                if (mRoateView) {
                                    mViewB.setVisibility(View.VISIBLE);
                                    mViewA.setVisibility(View.GONE);
                                    mRoateView = false;
                                } else {
                                    mViewB.setVisibility(View.GONE);
                                    mViewA.setVisibility(View.VISIBLE);
                                    mRoateView = true;
                                }

                                mViewAB
                                        .startAnimation(AnimationUtils.loadAnimation(
                                                ETicketActivityNew.this, R.anim.front_scale));
                            }
                        });
                mViewAB.startAnimation(hyperspaceJumpAnimation);
            } else if (id == R.id.btn_send) {
                // Set in initView only for unverified tickets.
                TicketInfoData.ElecTicket tag = (TicketInfoData.ElecTicket) v.getTag();

                // Share link built from the project id.
                String url = "m.ticketapp.example/proj/" + tag.projectId + ".html";

                // Same "T" split as in initView; the start time must contain it.
                String startTime = tag.performStartTime;
                String sTime[] = startTime.split("T");

                String content = "【今天玩什么】\n活动名称：" + tag.projectName
                        + "\n地点：" + tag.activityAddr
                        + "\n时间：" + DateAndTimeUtil.fmtDate(sTime[0] + sTime[1],
                        "yyyy-MM-ddHH:mm:ss", "yyyy年MM月dd日 HH:mm")
                        + "\n票号：" + tag.elecTicketCode;

                Bundle bundle = new Bundle();
                bundle.putString("title", "【今天玩什么】");
                bundle.putString("message", content);
                bundle.putString("imageurl", tag.twoDimensionalCode);
                bundle.putString("producturl", url);
                // Lets the share flow know it was opened from this screen.
                bundle.putString("fromWhere", TAG);//识别从哪里来的
                ShareManager.getInstance().init(mContext, bundle, R.layout.activity_eticket);
            }
        }
    }

    @Override
    public void dealHeaderClick(int id) {

    }

    /**
     * Starts the progress dialog, which is stopped in OnNetFinish, in onOk's failure branch or on
     * the redirect to login. A cached M value skips the key exchange.
     */
    private void getTicketInfo() {
        startProgressDialog();
        String m = DamaiShareperfence.getLoginM();
        if (TextUtils.isEmpty(m)) {
            loadMValueFromServer();
        } else {
            loadETicketInfoFromServer(m);
        }
    }

    /**
     * 电子票订单详细信息
     */
    private void loadETicketInfoFromServer(String m) {
        // A new parser per request, so OnNetFinish reads this response rather than an earlier one.
        mParser = new CommonParser<TicketInfoData>(TicketInfoData.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", mOrderId);
        map.put("m", m);
        MyHttpCallBack callBack = new MyHttpCallBack();
        DMHttpConnection.getData(this, "https://api.ticketapp.example/client/TicketsByOrder_showV1.do",
                map, mParser, callBack);
    }

    /**
     * 根据LoginKey获取M值
     */
    private void loadMValueFromServer() {
        Map<String, String> map = new HashMap<String, String>();
        commonParser = new CommonParser<MValue>(MValue.class);
        // The result reaches onOrderredBoxClickListener.onOk, which reads it from commonParser.
        MyBaseHttpCallBack callBack = new MyBaseHttpCallBack(this, 1, onOrderredBoxClickListener);
        String loginkey = DamaiShareperfence.getLoginKey();
        if (!TextUtils.isEmpty(loginkey)) {
            map.put("loginkey", loginkey);
            map.put("platform", "1");
            map.put("useCache", "false");
            try {
                // Exceptions thrown while issuing the request are printed and otherwise ignored.
                DMHttpConnection.getData(this, "https://user.ticketapp.example/user/key_to_m.json", map, commonParser, callBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No login key: the stored key is cleared and login opens; onActivityResult retries
            // getTicketInfo on RESULT_OK.
            stopProgressDialog();
            DamaiShareperfence.setLoginKey("");
            LoginActivity.invoke(this, REQUEST_CODE_LOGIN);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Updated before initView because initView reads the ticket and counter from
            // mCurrentPosition.
            mCurrentPosition = position;
            initView(mAdapter_pager.dataLists.get(mCurrentPosition));
        }
    }

    /**
     * Serves the pages built in init. instantiateItem adds the existing view and destroyItem only
     * removes it, so a page and the data bound into it survive being swiped away and back.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private List<View> dataLists;

        public MyPagerAdapter(List<View> viewLists) {
            this.dataLists = viewLists;
        }

        @Override
        public int getCount() {
            return dataLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the page view itself.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView(dataLists.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View v = dataLists.get(position);
            view.addView(v);
            return v;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String ss = "";
            return ss;
        }
    }

    /**
     * Handles the ticket list response. OnNetFinish walks the parsed result level by level, calls
     * init only when at least one ticket arrived, and stops the progress dialog whatever the
     * outcome.
     */
    private class MyHttpCallBack extends HttpCallBack {
        @Override
        public void OnReadCacheSuccess(int code, String desc) {
            super.OnReadCacheSuccess(code, desc);
        }

        @Override
        public void OnNetNewDataSuccess(int code, String desc) {
            super.OnNetNewDataSuccess(code, desc);
        }

        @Override
        public void OnNetFail(int code, String desc) {
            super.OnNetFail(code, desc);
            // Network failure only shows an error toast here.
            ToastUtil.getInstance().showNetError(ETicketActivityNew.this);
        }

        @Override
        public void OnNetFinish(int code, String desc) {
            super.OnNetFinish(code, desc);
            if (mParser != null) {
                if (mParser.t != null) {
                    if (mParser.t.obj != null) {
                        TicketInfoData.ElecTickets elecTicketPageDto = mParser.t.obj.elecTicketPageDto;
                        if (elecTicketPageDto != null) {
                            mElecTickets = elecTicketPageDto.elecTickets;
                            if (mElecTickets != null && mElecTickets.size() > 0) {
                                init();
                            }
                        }
                    }
                }
            }
            stopProgressDialog();
        }
    }

    MyBaseHttpCallBack.OnOrderredBoxClickListener onOrderredBoxClickListener
            = new MyBaseHttpCallBack.OnOrderredBoxClickListener() {
        @Override
        public void onOk() {
            // commonParser is raw-typed, so the result needs a cast.
            MValue value = (MValue) commonParser.t;
            LogUtil.d(TAG, "onOk() called with: mValue = " + value);
            // errorCode 0 is success; the M value is saved so later loads skip the key exchange.
            if (value != null && value.errorCode == 0) {
                MValue.MValuess mValue = value.data;
                DamaiShareperfence.saveLoginM(mValue.M);
                loadETicketInfoFromServer(mValue.M);
            } else {
                stopProgressDialog();
                LogUtil.d(TAG, "onOk() called with: M值获取失败！");
                Toast.makeText(ETicketActivityNew.this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the share manager first, whatever its request code.
        ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);//sina客户端授权
        // Only a successful login result reloads the tickets; other results leave the screen as it
        // is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOGIN:
                    startProgressDialog();
                    getTicketInfo();
                    break;
            }
        }
    }
}
