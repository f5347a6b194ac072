/*
 * Lets the user pick up to four seats for one film showing, keeps a running price, and checks the
 * chosen seats with the server before moving on to the order screen. onCreate reads the showing
 * from the intent extras, builds the views, wires the listeners and then requests the seat map.
 * The type given to each MyCallBack decides whether a finished request is handled as seat-map data
 * or as a seat confirmation. Picks from CinemaSeatView go into mCheckedList, into a row of tagged
 * TextViews in lay_seat and into mTotalPrice, and these three must stay in step. The submit button
 * goes through LoginTokenUtils first, and a good confirmation fills mCheckSeatData and hands it on
 * in a Bundle.
 */
package cn.ixtanix.movie.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.login.LoginTokenUtils;
import cn.ixtanix.movie.model.CinemaSeatData;
import cn.ixtanix.movie.model.MovieConfirm;
import cn.ixtanix.movie.model.ProjectShow;
import cn.ixtanix.movie.view.cinema.CinemaSeatView;
import cn.ixtanix.movie.view.cinema.OnSeatClickListener;
import cn.ixtanix.movie.view.cinema.SeatThumbView;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.CheckSeatData;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.CheckSeatData.SeatChecked;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.util.MathUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CinemaSeatActivity extends BaseActivity {

    /**
     * Request type codes for MyCallBack: LOAD_SUBMIT_DATA tags the seat-map load and
     * LOAD_CONFIRM_DATA tags the seat check. LOGIN_RESULT is the request code that
     * onActivityResult matches.
     */
    private final static int LOAD_CONFIRM_DATA = 0x00;
    private final static int LOAD_SUBMIT_DATA = 0x01;
    private final static int LOGIN_RESULT = 0x11;

    /**
     * A new map is built on every loadConfirmData call, and goOrderSubmit passes it on unchanged
     * as paramsMap.
     */
    private HashMap<String, String> mConfirmMap;// 确认订单使用数据

    private CommonParser<CinemaSeatData> mSeatParser;
    private CommonParser<MovieConfirm> mConifrmParser;

    private TextView mPriceTv;
    /**
     * Holds the selected seats in the same order as the chips in lay_seat. onSeatSelect keeps its
     * size at four or less.
     */
    private List<SeatChecked> mCheckedList;
    /**
     * Goes up or down by mFilmBean.price for each seat added or removed, so two seats at a price
     * of 35 give 70.
     */
    private float mTotalPrice;
    private ProjectShow mFilmBean;
    private String mCinemaId;
    private LinearLayout lay_seat;
    private RelativeLayout ray_seat_num;

    private CinemaSeatView mSeatView;
    private SeatThumbView mSeatThumbView;
    private TextView tv_seat_notice;
    /**
     * Filled in stages: initExtra adds the showing details, handleConfirm adds the pay methods and
     * discount, and goOrderSubmit adds the seats, total and request params.
     */
    private CheckSeatData mCheckSeatData = new CheckSeatData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_cinema_seat, 1);
        setTitle(getResources().getString(R.string.damai_cinemaseat_title));
        ActivityManager.getSingleInstance().push(this);
        // Order matters here. initExtra needs the layout from setView, loadData reads mCinemaId
        // and mFilmBean set by initExtra, and registerListener attaches to views found by
        // initView.
        initExtra();
        initView();
        registerListener();
        loadData();
    }

    private void initExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCinemaId = bundle.getString("cinema_id");
            // The serialized showing supplies the hall, format, language, show time, show index,
            // source and the per-seat price used below.
            mFilmBean = (ProjectShow) bundle.getSerializable("film_bean");
            String filmName  = bundle.getString("film_name");
            String filmDate  = bundle.getString("film_date");
            String cinemaName = bundle.getString("cinema_name");
            ((TextView) findViewById(R.id.tv_film_name)).setText(filmName);
            ((TextView) findViewById(R.id.tv_cinema_name)).setText(cinemaName);
            ((TextView) findViewById(R.id.tv_screen)).setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_screen, new Object[]{
                mFilmBean.hall_name
            }));
            // The line is dimensinal (or "" when null or empty), then the language with no space
            // between them, then the date and the formatted show time separated by spaces. For
            // example, "3D", "EN" and "Today" give "3DEN Today " followed by the time.
            String filmInfo = "";
            String tempInfo = mFilmBean.dimensinal;
            if(StringUtil.isNullOrEmpty(tempInfo)){
                tempInfo = "";
            }
            filmInfo += tempInfo + mFilmBean.language + " " + filmDate + " " + CommonUtils.formatTime(this, mFilmBean.show_time);

            ((TextView) findViewById(R.id.tv_screen_detail)).setText(filmInfo);
            // These values are copied into mCheckSeatData so the order screen receives them.
            // movieSource becomes a String by concatenation.
            mCheckSeatData.cinemaName = cinemaName;
            mCheckSeatData.filmDate = filmDate;
            mCheckSeatData.filmName = filmName;
            mCheckSeatData.filmInfo = filmInfo;
            mCheckSeatData.cinemaId = mCinemaId;
            mCheckSeatData.showIndex = mFilmBean.show_index;
            mCheckSeatData.movieSource = mFilmBean.source + "";

        }
    }

    private void initView() {
        // The parsers leave their parsed result in their field t, which handleSeatData and
        // handleConfirm read after each request.
        mCheckedList = new ArrayList<SeatChecked>();
        mSeatParser = new CommonParser<CinemaSeatData>(CinemaSeatData.class);
        mConifrmParser = new CommonParser<MovieConfirm>(MovieConfirm.class);
        lay_seat = (LinearLayout) findViewById(R.id.lay_seat);
        mSeatView = (CinemaSeatView) findViewById(R.id.mSSView);
        mSeatThumbView = (SeatThumbView) findViewById(R.id.seat_thumb_view);
        mSeatView.setSeatThumbView(mSeatThumbView);
        mPriceTv = (TextView) findViewById(R.id.tv_total_price);
        tv_seat_notice = (TextView) findViewById(R.id.tv_seat_notice);
        // The notice stays visible until the first seat is chosen, and then ray_seat_num takes its
        // place.
        tv_seat_notice.setVisibility(View.VISIBLE);
        ray_seat_num = (RelativeLayout) findViewById(R.id.ray_seat_num);
    }

    private void registerListener() {
        // 下一步
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one seat is needed. With none, only a toast is shown and no login or
                // confirm request is made.
                if (mCheckedList != null && mCheckedList.size() > 0) {
                    // When the user data is already available, the success callback starts the
                    // confirmation directly. LOGIN_RESULT lets onActivityResult start the same
                    // confirmation later after a RESULT_OK.
                    LoginTokenUtils.getUserData(mContext, LOGIN_RESULT, new LoginTokenUtils.OnLoginResultSuccessLinstener() {

                        @Override
                        public void resultSuccess() {

                            loadConfirmData();

                        }
                    });

                } else {
                    ToastUtil.getInstance().showToast(CinemaSeatActivity.this, getResources().getString(R.string.damai_cinemaseat_seat_toast));
                }
            }
        });

        mSeatView.setOnSeatClickListener(new OnSeatClickListener() {
            @Override
            public boolean onSeatSelect(String rowIndex, String columnIndex, String rowId, boolean isSelectAllow) {
                // With four seats already held, the method returns false and nothing is added. The
                // list is created in initView, so the null check only covers calls made before
                // that.
                if (mCheckedList == null || mCheckedList.size() >= 4) {
                    ToastUtil.getInstance().showToast(CinemaSeatActivity.this,
                                                      TextFormatUtil.getTextFormat(CinemaSeatActivity.this, R.string.damai_cinemaseat_most_seat_toast));
                    return false;
                }else{
                    tv_seat_notice.setVisibility(View.GONE);
                    ray_seat_num.setVisibility(View.VISIBLE);
                }
                SeatChecked checked = new SeatChecked();
                // The first argument becomes seatId. It serves as the chip tag, as the key for
                // removal and as the value sent in seatInfo.
                checked.seatId = rowIndex;
                // The display name is rowId, then the row label, then columnIndex, then the number
                // label.
                checked.seatName  = rowId+
                    TextFormatUtil.getTextFormat(CinemaSeatActivity.this, R.string.damai_cinemaseat_row)+
                    columnIndex+ TextFormatUtil.getTextFormat(CinemaSeatActivity.this, R.string.damai_cinemaseat_number);
                addSelectSeat(checked);
                return true;
            }

            @Override
            public boolean onSeatCancel(String rowIndex, String columnIndex, String rowId, boolean isSelectAllow) {
                // This listener always returns false, whether or not the seat was found in the
                // list.
                removeCancelSeat(rowIndex);
                // Once the last seat is removed, the notice comes back and the seat-number row is
                // hidden.
                if (mCheckedList != null && mCheckedList.size() < 1) {

                    tv_seat_notice.setVisibility(View.VISIBLE);
                    ray_seat_num.setVisibility(View.GONE);

                }
                return false;
            }
        });
    }

    // 座位已经点击处理，用于显示，及删除
    private void addSelectSeat(SeatChecked checked) {
        // Each chip is tagged with the seat's id so that removeCancelSeat can find it with
        // findViewWithTag. Padding is in raw pixels, while the right margin is converted from
        // 10dp.
        TextView tv_seat = new TextView(this);
        tv_seat.setText(checked.seatName);
        tv_seat.setTextColor(getResources().getColor(R.color.text_color_34));
        tv_seat.setTextSize(12);
        tv_seat.setGravity(Gravity.CENTER);
        tv_seat.setPadding(10, 4, 10, 4);
        tv_seat.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seat_number));
        tv_seat.setTag(checked.seatId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                               LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, CommonUtils.dipToPx(this, 10), 0);
        lay_seat.addView(tv_seat, layoutParams);

        // 加入list
        mCheckedList.add(checked);

        // The price is added once for each seat. The displayed total is passed through
        // MathUtil.round with the same arguments goOrderSubmit uses.
        mTotalPrice += mFilmBean.price;
        mPriceTv.setText("￥" + MathUtil.round(mTotalPrice, 1, 1));
    }

    private void removeCancelSeat(String rowIndex) {
        // The list and the price change only when a chip with this tag exists. The method returns
        // right after the first matching entry is removed, so the for-each loop never goes on over
        // the list it has just changed.
        View child = lay_seat.findViewWithTag(rowIndex);
        if (child != null) {
            lay_seat.removeView(child);
            for (SeatChecked checked : mCheckedList) {
                if (checked.seatId.equals(rowIndex)) {
                    mCheckedList.remove(checked);
                    mTotalPrice -= mFilmBean.price;
                    mPriceTv.setText("￥" + MathUtil.round(mTotalPrice, 1, 1));
                    return;
                }
            }
        }

    }
    private void goOrderSubmit() {
        // The seat count is checked again because this runs from the network callback, not from
        // the button.
        if (mCheckedList != null && mCheckedList.size() > 0) {
            // The order data gets this same list object, not a copy, along with the rounded total
            // and the confirm params.
            mCheckSeatData.seatDataList = mCheckedList;
            mCheckSeatData.totalPrice = MathUtil.round(mTotalPrice, 1, 1);
            mCheckSeatData.paramsMap = mConfirmMap;
            Bundle bundle = new Bundle();
            bundle.putSerializable("seat_checked", mCheckSeatData);
            invoke(CinemaSeatActivity.this, CinemaOrderActivity.class, bundle);
        } else {
            ToastUtil.getInstance().showToast(this, TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_seat_toast));
        }

    }

    // 加载页面数据
    private void loadData() {
        // Seat-map request. showIndex and movieSource are sent only when a showing was passed in.
        // The result is handled through MyCallBack(LOAD_SUBMIT_DATA) and then handleSeatData.
        startProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        // 座位图接口参数
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        map.put("cinemaId", mCinemaId);
        if (mFilmBean != null) {
            map.put("showIndex", mFilmBean.show_index);
            map.put("movieSource", mFilmBean.source + "");
        }

        DMHttpConnection.getData(this, "https://movieapi.example/Movie/Show/GetSeatDate.aspx", map, mSeatParser, new MyCallBack(LOAD_SUBMIT_DATA));
    }

    // 加载校验
    private void loadConfirmData() {
        startProgressDialog();
        mConfirmMap = new HashMap<String, String>();
        mConfirmMap.put("loginkey", DamaiShareperfence.getLoginKey());
        mConfirmMap.put("cinemaId", mCheckSeatData.cinemaId);
        mConfirmMap.put("showIndex", mCheckSeatData.showIndex);
        mConfirmMap.put("movieSource", mCheckSeatData.movieSource);
        // Each seatId is followed by "^", so seats "5" and "6" give "5^6^" with a trailing caret.
        String checkValue = "";
        for (SeatChecked str : mCheckedList) {
            checkValue += str.seatId + "^";
        }
        mConfirmMap.put("seatInfo", checkValue);

        // The response is handled through MyCallBack(LOAD_CONFIRM_DATA), which leads to
        // handleConfirm.
        DMHttpConnection.getData(this, "https://movieapi.example/Movie/Order/ConfirmOrderSeat.aspx", mConfirmMap, mConifrmParser, new MyCallBack(LOAD_CONFIRM_DATA));
    }

    // 加载页面数据后显示
    private void handleSeatData() {

        // errCode 0 means the seat map is shown. Any other code shows the server message, or a
        // generic toast when the message is empty, and a null parse result also gives the generic
        // toast.
        CinemaSeatData seatData = mSeatParser.t;
        if (seatData != null) {
            if (seatData.errCode == 0) {
                mSeatView.setSeatData(seatData);

            } else {
                if (!StringUtil.isNullOrEmpty(seatData.errMsg)) {
                    toast(seatData.errMsg);
                } else {
                    toast();
                }
            }
        } else {
            toast();
        }
    }

    /**
     * An empty override: closing the progress dialog starts no extra action.
     */
    public void onProgressDialogDismiss(DialogInterface progressdialog) {

    }

    // 加载校验后显示
    private void handleConfirm() {
        MovieConfirm confirm = mConifrmParser.t;
        if (confirm != null) {
            // Success needs both errCode 0 and a non-empty pay-method list. An errCode of 0 with
            // an empty list still takes the error branch.
            if (confirm.errCode == 0 && confirm.list != null && confirm.list.size() > 0) {
                // 选座成功跳转后续页面
                mCheckSeatData.payMethodList = confirm.list;
                mCheckSeatData.buyNowDiscount = confirm.buyNowDiscount;
                goOrderSubmit();
            } else {
                if (!StringUtil.isNullOrEmpty(confirm.errMsg)) {
                    toast(confirm.errMsg);
                } else {
                    toast();
                }
            }
        } else {
            toast();
        }

    }

    /**
     * Carries the request type so that OnNetFinish can pick the handler. The other overrides only
     * call super, and OnNetFail also shows a toast.
     */
    class MyCallBack extends HttpCallBack {

        int type;

        public MyCallBack(int type) {
            this.type = type;
        }

        @Override
        public void HttpCallBack() {
            super.HttpCallBack();
        }

        @Override
        public void OnReadCacheSuccess(int cmdId, String response) {
            super.OnReadCacheSuccess(cmdId, response);
        }

        @Override
        public void OnNetNewDataSuccess(int cmdId, String response) {
            super.OnNetNewDataSuccess(cmdId, response);
        }

        @Override
        public void OnNetNotModifySuccess(int cmdId, String response) {
            super.OnNetNotModifySuccess(cmdId, response);
        }

        @Override
        public void OnNetFail(int cmdId, String response) {
            super.OnNetFail(cmdId, response);
            toast();
        }

        @Override
        public void OnNetFinish(int cmdId, String response) {
            super.OnNetFinish(cmdId, response);
            // The progress dialog is stopped before the parsed result is handled.
            stopProgressDialog();
            if (type == LOAD_SUBMIT_DATA) {
                handleSeatData();
            } else if (type == LOAD_CONFIRM_DATA) {
                handleConfirm();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSeatView != null) {
            // Releases the seat view's bitmaps when the activity is destroyed.
            mSeatView.recycleBitmap();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case LOGIN_RESULT:
            // Only a RESULT_OK from the login request retries the confirmation. Any other result
            // leaves the selection as it is.
            if (resultCode == RESULT_OK) {
                loadConfirmData();
            }
            break;

        default:
            break;
        }
    }

    // 活动跳转
    public void dealHeaderClick(int action) {
        // Header action 4 closes the screen. All other actions are ignored.
        switch (action) {
        case 4:
            finish();
            break;
        }
    }
}
