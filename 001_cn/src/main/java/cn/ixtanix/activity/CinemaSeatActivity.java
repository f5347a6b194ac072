/*
 * Shows a cinema hall's seat map for one showing, lets the user pick up to four seats, and
 * confirms them with the server before opening the order screen. onCreate runs initExtra,
 * initView, registerListener and loadData in that order: initExtra fills mFilmBean and the shared
 * mCheckSeatData from the intent extras, initView creates the parsers and mCheckedList that the
 * listeners and loaders use, and loadData then requests the seat map. Seat picks and cancels
 * arrive through the seat view's listener, which keeps the chip row, mCheckedList and mTotalPrice
 * in step. The submit button posts the picked seat ids; a confirm reply with payment methods is
 * copied into mCheckSeatData, which is passed on to CinemaOrderActivity.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.CheckSeatData;
import cn.ixtanix.movie.model.CinemaSeatData;
import cn.ixtanix.model.MovieConfirm;
import cn.ixtanix.model.ProjectShow;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.movie.view.cinema.CinemaSeatView;
import cn.ixtanix.movie.view.cinema.OnSeatClickListener;
import cn.ixtanix.movie.view.cinema.SeatThumbView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选座
 * 
 */
public class CinemaSeatActivity extends BaseActivity {
    /**
     * Request tags handed to MyCallBack: LOAD_SUBMIT_DATA marks the seat map load and
     * LOAD_CONFIRM_DATA marks the seat confirmation, and OnNetFinish picks the handler by them.
     */
    private static final int LOAD_CONFIRM_DATA = 0;
    private static final int LOAD_SUBMIT_DATA = 1;
    private String mCinemaId;
    private ProjectShow mFilmBean;
    private CommonParser<CinemaSeatData> mSeatParser;
    private CommonParser<MovieConfirm> mConifrmParser;
    private CinemaSeatView mSeatView;
    private SeatThumbView mSeatThumbView;
    private TextView mPriceTv;
    /**
     * Running total, one show price per picked seat, e.g. two seats at 35.0 give 70.0, shown as
     * "￥70.0".
     */
    private float mTotalPrice;
    private LinearLayout lay_seat;
    /**
     * Collects everything the order screen needs, filled in stages: showing details in initExtra,
     * payment data in handleConfirm, seats and total in goOrderSubmit.
     */
    private CheckSeatData mCheckSeatData = new CheckSeatData();
    private List<CheckSeatData.SeatChecked> mCheckedList;
    private TextView tv_seat_notice;
    private RelativeLayout ray_seat_num;
    /**
     * Parameters of the last confirm request, kept so they can be forwarded to the order screen
     * through paramsMap.
     */
    private HashMap<String, String> mConfirmMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_cinema_seat, 1);
        setTitle("选择座位");
        ActivityManager.getSingleInstance().push(this);
        initExtra();
        initView();
        registerListener();
        loadData();
    }

    private void initExtra() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mCinemaId = bundle.getString("cinema_id");
            mFilmBean = (ProjectShow) bundle.getSerializable("film_bean");
            String film_name = bundle.getString("film_name");
            String film_date = bundle.getString("film_date");
            String cinema_name = bundle.getString("cinema_name");
            ((TextView) findViewById(R.id.tv_film_name)).setText(film_name);
            ((TextView) findViewById(R.id.tv_cinema_name)).setText(cinema_name);
            ((TextView) findViewById(R.id.tv_screen)).setText(mFilmBean.hall_name + "银幕");
            // A null or empty dimension becomes "" so the info line does not begin with "null";
            // the language is used as it stands.
            String dimensinal = StringUtil.isNullOrEmpty(mFilmBean.dimensinal) ? "" : mFilmBean.dimensinal;
            String filmInfo = dimensinal + mFilmBean.language + " " + film_date + " "
                    + CommonUtils.formatTime(mFilmBean.show_time);
            ((TextView) findViewById(R.id.tv_screen_detail)).setText(filmInfo);
            mCheckSeatData.cinemaName = cinema_name;
            mCheckSeatData.filmDate = film_date;
            mCheckSeatData.filmName = film_name;
            mCheckSeatData.filmInfo = filmInfo;
            mCheckSeatData.cinemaId = mCinemaId;
            mCheckSeatData.showIndex = mFilmBean.show_index;
            // Source is turned into a string by concatenation because the request maps hold only
            // strings.
            mCheckSeatData.movieSource = mFilmBean.source + "";
        }
    }

    private void initView() {
        mCheckedList = new ArrayList<CheckSeatData.SeatChecked>();
        mSeatParser = new CommonParser<CinemaSeatData>(CinemaSeatData.class);
        mConifrmParser = new CommonParser<MovieConfirm>(MovieConfirm.class);
        lay_seat = (LinearLayout) findViewById(R.id.lay_seat);
        mSeatView = (CinemaSeatView) findViewById(R.id.mSSView);
        mSeatThumbView = (SeatThumbView) findViewById(R.id.seat_thumb_view);
        // Links the thumbnail so the seat view can drive it.
        mSeatView.setSeatThumbView(mSeatThumbView);
        mPriceTv = (TextView) findViewById(R.id.tv_total_price);
        tv_seat_notice = (TextView) findViewById(R.id.tv_seat_notice);
        // The notice stays visible until the first seat is picked, when the seat number row
        // replaces it.
        tv_seat_notice.setVisibility(View.VISIBLE);
        ray_seat_num = (RelativeLayout) findViewById(R.id.ray_seat_num);
    }

    private void registerListener() {
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submitting needs at least one picked seat; otherwise only a toast is shown and
                // no request is sent.
                if (mCheckedList != null && mCheckedList.size() > 0) {
                    loadConfirmData();
                } else {
                    Toastutil.showToast(CinemaSeatActivity.this, "请至少选择一个座位");
                }
            }
        });
        mSeatView.setOnSeatClickListener(new OnSeatClickListener() {

            @Override
            public boolean onSeatSelect(String seatId, String column_num, String row_num, boolean paramBoolean) {
                // The count is checked before adding, so the fifth pick is refused; true is
                // returned when the seat is added and false when it is refused.
                if (mCheckedList != null && mCheckedList.size() < 4) {
                    tv_seat_notice.setVisibility(View.GONE);
                    ray_seat_num.setVisibility(View.VISIBLE);
                    CheckSeatData.SeatChecked seatData = new CheckSeatData.SeatChecked();
                    seatData.seatId = seatId;
                    // Seat label is row then column, e.g. row 5 and column 8 give "5排8号".
                    seatData.seatName = row_num + "排" + column_num + "号";
                    addSelectSeat(seatData);
                    return true;
                } else {
                    Toastutil.showToast(CinemaSeatActivity.this, "最多可以选择4个座位");
                    return false;
                }
            }

            @Override
            public boolean onSeatCancel(String seatId, String column_num, String row_num, boolean paramBoolean) {
                // Removes first, then checks whether the list is empty so the notice comes back
                // after the last seat is cancelled; false is returned in every case.
                removeCancelSeat(seatId);
                if (mCheckedList != null && mCheckedList.size() < 1) {
                    tv_seat_notice.setVisibility(View.VISIBLE);
                    ray_seat_num.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    private void addSelectSeat(CheckSeatData.SeatChecked seatData) {
        TextView tv_seat = new TextView(this);
        tv_seat.setText(seatData.seatName);
        tv_seat.setTextColor(getResources().getColor(R.color.text_color_34));
        tv_seat.setTextSize(12);
        tv_seat.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv_seat.setPadding(10, 4, 10, 4);
        tv_seat.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seat_number));
        // The seat id is the chip's tag so removeCancelSeat can find this exact chip with
        // findViewWithTag.
        tv_seat.setTag(seatData.seatId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10 dp right margin keeps the chips apart in the row.
        layoutParams.setMargins(0, 0, CommonUtils.dipToPx(this, 10), 0);
        lay_seat.addView(tv_seat, layoutParams);
        mCheckedList.add(seatData);
        mTotalPrice += mFilmBean.price;
        mPriceTv.setText("￥" + mTotalPrice);
    }

    private void removeCancelSeat(String seatId) {
        // If no chip carries this id, the list and the price are left untouched.
        View view = lay_seat.findViewWithTag(seatId);
        if (view != null) {
            lay_seat.removeView(view);
            // the price only drops when a matching seat is found in the list
            for (CheckSeatData.SeatChecked seatData : mCheckedList) {
                if (seatData.seatId.equals(seatId)) {
                    // The element is removed while iterating, and the break right after stops the
                    // loop before the iterator advances again.
                    mCheckedList.remove(seatData);
                    mTotalPrice -= mFilmBean.price;
                    mPriceTv.setText("￥" + mTotalPrice);
                    break;
                }
            }
        }
    }

    private void goOrderSubmit() {
        // Checked again because this runs later, from the confirm reply.
        if (mCheckedList != null && mCheckedList.size() > 0) {
            // The list itself is stored, so the order data shares it with this screen.
            mCheckSeatData.seatDataList = mCheckedList;
            mCheckSeatData.totalPrice = mTotalPrice;
            mCheckSeatData.paramsMap = mConfirmMap;
            Bundle bundle = new Bundle();
            bundle.putSerializable("seat_checked", mCheckSeatData);
            invoke(CinemaSeatActivity.this, CinemaOrderActivity.class, bundle);
        } else {
            Toastutil.showToast(CinemaSeatActivity.this, "请至少选择一个座位");
        }
    }

    private void loadData() {
        startProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        // Same show identity (cinema, show index, source) is sent with the login key for both the
        // seat map and the confirm request.
        map.put("loginkey", ShareperfenceUtil.getLoginKey(CinemaSeatActivity.this));
        map.put("cinemaId", mCinemaId);
        map.put("showIndex", mFilmBean.show_index);
        map.put("movieSource", mFilmBean.source + "");
        DMHttpConnection.getData(this, "https://movieapi.example/Movie/Show/GetSeatDate.aspx", map, mSeatParser,
                new MyCallBack(LOAD_SUBMIT_DATA));
    }

    private void loadConfirmData() {
        startProgressDialog();
        mConfirmMap = new HashMap<String, String>();
        mConfirmMap.put("loginkey", ShareperfenceUtil.getLoginKey(CinemaSeatActivity.this));
        mConfirmMap.put("cinemaId", mCheckSeatData.cinemaId);
        mConfirmMap.put("showIndex", mCheckSeatData.showIndex);
        mConfirmMap.put("movieSource", mCheckSeatData.movieSource);
        // Every seat id is followed by "^", e.g. ids A1 and A2 give "A1^A2^", trailing caret
        // included.
        String seatInfo = "";
        for (CheckSeatData.SeatChecked seatChecked : mCheckedList) {
            seatInfo += seatChecked.seatId + "^";
        }
        mConfirmMap.put("seatInfo", seatInfo);
        DMHttpConnection.getData(this, "https://movieapi.example/Movie/Order/ConfirmOrderSeat.aspx", mConfirmMap,
                mConifrmParser, new MyCallBack(LOAD_CONFIRM_DATA));
    }

    /**
     * Callback for both requests; the type chosen when it is built decides which handler reads the
     * parser result once the request finishes.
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
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
        }

        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);
        }

        @Override
        public void OnNetFail(int code, String result) {
            super.OnNetFail(code, result);
            // A failure shows the generic toast here, in addition to whatever the finish handler
            // then shows.
            toast();
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            // Closes the progress dialog opened by loadData or loadConfirmData before dispatching
            // by type.
            stopProgressDialog();
            if (type == LOAD_SUBMIT_DATA) {
                handleSeatData();
            } else if (type == LOAD_CONFIRM_DATA) {
                handleConfirm();
            }
        }
    }

    private void handleSeatData() {
        // The parser keeps its last parsed object in t; null here means nothing usable was parsed
        // and leads to the generic toast.
        CinemaSeatData cinemaSeatData = mSeatParser.t;
        if (cinemaSeatData != null) {
            // errCode 0 loads the map into the seat view; otherwise the server message is shown
            // when present, else the generic toast.
            if (cinemaSeatData.errCode == 0) {
                mSeatView.setSeatData(cinemaSeatData);
                return;
            } else {
                if (!StringUtil.isNullOrEmpty(cinemaSeatData.errMsg)) {
                    toast(cinemaSeatData.errMsg);
                    return;
                }
            }
        }
        toast();
    }

    private void handleConfirm() {
        MovieConfirm movieConfirm = mConifrmParser.t;
        if (movieConfirm != null) {
            // Only an errCode of 0 together with a non-empty payment method list moves on to the
            // order screen; every other case just shows a toast.
            if (movieConfirm.errCode == 0
                    && movieConfirm.list != null
                    && movieConfirm.list.size() > 0) {
                mCheckSeatData.payMethodList = movieConfirm.list;
                mCheckSeatData.buyNowDiscount = movieConfirm.buyNowDiscount;
                goOrderSubmit();
            } else {
                if (!StringUtil.isNullOrEmpty(movieConfirm.errMsg)) {
                    toast(movieConfirm.errMsg);
                } else {
                    toast();
                }
            }
        } else {
            toast();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSeatView != null) {
            // Lets the seat view release its bitmaps when the screen is destroyed.
            mSeatView.recycleBitmap();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dealHeaderClick(int type) {
        // Header action type 4 closes the screen.
        if (type == 4) {
            finish();
        }
    }

}
