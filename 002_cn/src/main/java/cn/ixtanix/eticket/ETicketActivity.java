/*
 * Shows the e-tickets of an order as swipeable pages, each with performance time, seat, price,
 * validation number and a QR image loaded from a server path. onCreate first forces full window
 * brightness, then reads the ticket data from the intent, binds views and the page listener, and
 * finally builds one page per entry in ET. Tapping a QR image opens it in the full-size show_image
 * overlay, and tapping the overlay hides it again. A row of dots in ll_index marks the current
 * page and is moved by setCurrentIndex whenever a page is selected.
 */
package cn.ixtanix.eticket;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.eticket.model.ETicket;
import cn.ixtanix.eticket.model.ETicket2;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.SecurityTicketEticket;
import cn.ixtanix.util.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 老订单详情二维码
 */
public class ETicketActivity extends BaseActivity {
    ViewPager viewpager ;
    /**
     * One inflated page per ticket, built in fillContent and handed to the pager adapter.
     */
    List<View> views ;
    /**
     * Stays null until setData or setCurrentIndex looks it up; setCurrentIndex uses null to decide
     * whether it must build the dots itself.
     */
    LinearLayout ll_index ;
    View title ;
    /**
     * Every page and dot is built from its ET list, which initData may replace.
     */
    private SecurityTicketEticket mETicketResultEticket;
    private DisplayImageOptions options ;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Full-size overlay for a tapped QR code.
     */
    ImageView show_image ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_ticket_activity);
        // The empty-QR icon is used both while an image loads and when loading fails.
        options = ImageViewUtil.getListOptions(-1,R.drawable.icon_erweima_none_3x,R.drawable.icon_erweima_none_3x, -1, true);
        // Order matters: initData must fill ET before fillContent reads it, and initView must bind
        // viewpager before registerListener and fillContent use it.
        setScreenLight() ;
        initData();
        initView();
        registerListener();
        fillContent();
    }
    public void setScreenLight(){
        WindowManager.LayoutParams localLayoutParams=getWindow().getAttributes();
        // A value of 1.0f is full brightness; it overrides the system setting for this window
        // only.
        localLayoutParams.screenBrightness=1.0f;
        getWindow().setAttributes(localLayoutParams);
    }

    protected void fillContent() {

        // With no tickets it returns before any adapter or dots are set, so the pager stays empty.
        if ((this.mETicketResultEticket == null) || (this.mETicketResultEticket.ET == null) || (this.mETicketResultEticket.ET.size() <= 0))
            return;
        views = new ArrayList<View>() ;
        for (int i  = 0 ; i < mETicketResultEticket.ET.size() ; i++ ) {
            View eticketView = mInflater.inflate(R.layout.e_ticket_item, null) ;
            ETicket eTicket = mETicketResultEticket.ET.get(i);
            TextView tv_time = (TextView)eticketView.findViewById(R.id.tv_time) ;
            TextView tv_set = (TextView)eticketView.findViewById(R.id.tv_set) ;
            TextView tv_price = (TextView)eticketView.findViewById(R.id.tv_price) ;
            TextView tv_code = (TextView)eticketView.findViewById(R.id.tv_code);
            final ImageView iv_qrcode = (ImageView)eticketView.findViewById(R.id.iv_qrcode) ;
            tv_time.setText(eTicket.PerformTime);
            // Replaces a null floor with an empty string in the ticket object itself, so the text
            // below doesn't start with "null".
            if(eTicket.StandAndFloor == null ){
                eTicket.StandAndFloor = "" ;
            }
            // Floor and seat are joined with no separator, e.g. "Floor 2" + "Row 3 Seat 5" gives
            // "Floor 2Row 3 Seat 5".
            tv_set.setText(eTicket.StandAndFloor+eTicket.RowAndSeat);
            tv_price.setText(eTicket.Price);
            tv_code.setText(eTicket.ValidateNum);
            // Img holds a path that is always prefixed with the same fixed host; it is final so
            // the click listener can capture it.
            final String url = eTicket.Img ;
            iv_qrcode.setTag("https://api.tickets.example" + url);
            iv_qrcode.setMinimumHeight(280);
            iv_qrcode.setMinimumWidth(280);

            imageLoader.displayImage("https://api.tickets.example" + url, iv_qrcode, options);
            iv_qrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bare path; setshowImage adds the host itself.
                    setshowImage(url);
                }
            });
            views.add(eticketView) ;
        }
        viewpager.setAdapter(new ETicketPagerAdapter(views));
        // setData builds the dots with the first one pressed; setCurrentIndex(0) then finds
        // ll_index set and just re-applies the highlight to page 0.
        setData();
        setCurrentIndex(0);
    }
    public void setshowImage(String url) {
        // The overlay stays visible until its own click handler in initView hides it.
        show_image.setVisibility(View.VISIBLE);
        imageLoader.displayImage("https://api.tickets.example" + url, show_image, options);
    }

    private void initData() {
        // Null if the intent carries no such extra; the checks below and in fillContent allow for
        // that.
        this.mETicketResultEticket = (SecurityTicketEticket) getIntent().getSerializableExtra("ETicketResult");
        List<ETicket2> otherETicketInfoList = null ;
        if(mETicketResultEticket != null && mETicketResultEticket.otherETicketInfoList != null){
            otherETicketInfoList = mETicketResultEticket.otherETicketInfoList ;
        }
        // When this list has entries, ET is replaced entirely by the converted list, so any
        // tickets already in ET are not shown. StandAndFloor is left unset here, so fillContent
        // turns it into an empty string.
        if(otherETicketInfoList != null && otherETicketInfoList.size() > 0){
            List<ETicket> eTicketList = new ArrayList<ETicket>() ;
            for(int i = 0 ; i < otherETicketInfoList.size() ; i++){
                ETicket eTicket = new ETicket() ;
                ETicket2 eTicket2 =  otherETicketInfoList.get(i) ;
                // Maps the fields across: orderCtId to OrderID, playTime to PerformTime, seat to
                // RowAndSeat, and qrCode to Img.
                eTicket.OrderID = eTicket2.orderCtId ;
                eTicket.Price = eTicket2.price ;
                eTicket.ProjectName = eTicket2.projectName ;
                eTicket.PerformTime = eTicket2.playTime ;
                eTicket.VenueName = eTicket2.venueName ;
                eTicket.Price = eTicket2.price ;
                eTicket.RowAndSeat = eTicket2.seat ;
                eTicket.ValidateNum = eTicket2.validateNum ;
                eTicket.Img = eTicket2.qrCode ;
                eTicketList.add(eTicket) ;
            }
            mETicketResultEticket.ET = eTicketList ;
        }

    }

    private void initView() {
        this.viewpager = (ViewPager)findViewById(R.id.viewpager);
        this.show_image = (ImageView)findViewById(R.id.show_image) ;
        show_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_image.setVisibility(View.GONE);
            }
        });
        // The left header view closes the screen.
        title = findViewById(R.id.ll_header_left);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }) ;
    }
    private void registerListener() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection is handled; scroll callbacks do nothing.
                setCurrentIndex(position);
            }
        });
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    public void dealHeaderClick(int id) {

    }


    public void setData(){
        // removeAllViews keeps repeated calls from adding dots twice.
        ll_index = (LinearLayout) findViewById(R.id.ll_index);
        ll_index.removeAllViews();
        if (mETicketResultEticket.ET.size() ==1) {
            // A single ticket hides the dot row with INVISIBLE, so the row still keeps its space
            // in the layout.
            ll_index.setVisibility(View.INVISIBLE );
        } else {
            ll_index.setVisibility(View.VISIBLE);
            for (int i = 0; i < mETicketResultEticket.ET.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.c_vt_cutover_press);
                } else {
                    imageView.setImageResource(R.drawable.c_vt_cutover_normal);
                }
                // Gives 3 dp on each side, e.g. density 2.0 gives 6 px left and right.
                int left_right_padding = (int) (3 * DamaiApplication.getScreenDensity());
                int top_bottom_padding = 0;
                imageView.setPadding(left_right_padding, top_bottom_padding, left_right_padding, top_bottom_padding);
                ll_index.addView(imageView);
            }
        }
    }
    /**
     * 设置当前的红点
     */
    private void setCurrentIndex(int position) {
        // Returns early when there is no data or only one ticket, since no dots exist to update
        // then.
        if (mETicketResultEticket == null) {
            return;
        }
        if (mETicketResultEticket.ET.size() ==1) {
            return;
        }
        // Builds the dots if setData has not run yet, marking the given position instead of page
        // 0.
        if (ll_index == null) { // 首次定义ll_index

            ll_index = (LinearLayout) findViewById(R.id.ll_index);
            ll_index.removeAllViews();
            if (mETicketResultEticket.ET.size() ==1) {
                ll_index.setVisibility(View.INVISIBLE );
            } else {
                ll_index.setVisibility(View.VISIBLE);
                for (int i = 0; i < mETicketResultEticket.ET.size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    if (i == position) {
                        imageView.setImageResource(R.drawable.c_vt_cutover_press);
                    } else {
                        imageView.setImageResource(R.drawable.c_vt_cutover_normal);
                    }
                    int left_right_padding = (int) (3 * DamaiApplication.getScreenDensity());
                    int top_bottom_padding = 0;
                    imageView.setPadding(left_right_padding, top_bottom_padding, left_right_padding, top_bottom_padding);
                    ll_index.addView(imageView);
                }
            }
            return;
        }
        // Recolors the existing dots, e.g. with 3 tickets and position 2, dots 0 and 1 become
        // normal and dot 2 pressed; this relies on ll_index holding one child per ticket, as
        // setData builds it.
        for (int i = 0; i < mETicketResultEticket.ET.size(); i++) {
            if (i == position) {
                ((ImageView) ll_index.getChildAt(i)).setImageResource(R.drawable.c_vt_cutover_press);
            } else {
                ((ImageView) ll_index.getChildAt(i)).setImageResource(R.drawable.c_vt_cutover_normal);
            }
        }
    }
}
