/*
 * Shows a debug list of app and device identifiers and lets the user copy any entry to the
 * clipboard. initData fills mData with key/value TradeHeader rows and fetches the
 * ClipboardManager. initIRecycleView then binds those rows through AppDebugAdapter, so initData
 * has to run first. Tapping a row opens a small popup anchored under it, and tapping the popup
 * copies that row's key and value text and closes it.
 */
package cn.ixtanix.commonbusiness.dev;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.net.Apn;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.animation.SlideInLeftAnimation;
import cn.ixtanix.uikit.irecycler.universaladapter.ViewHolderHelper;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.ArrayList;
import java.util.List;

public class AppDebugActivity extends Activity {

    private List<TradeHeader> mData = new ArrayList<TradeHeader>();
    private AppDebugAdapter mAppDebugAdapter;
    private IRecyclerView irc;
    private TextView mPopupView;
    private int mPopWidth;
    private PopupWindow mPopupWindow;
    private int ofx;
    private int ofy;
    private ClipboardManager mClipboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appdebug);
        setTitle("App调试选项");
        initData();
        initIRecycleView();
    }

    private void initData() {
        mData.clear();
        mData.add(new TradeHeader("Damai-UA：", Apn.getDamaiUA()));
        mData.add(new TradeHeader("x-hm-imei：", Apn.imei));
        mData.add(new TradeHeader("ClientGUID：", DevicesUtil.getClientGUID(Globals.getApplication()) + 1));
        mData.add(new TradeHeader("x-hm-tuid：", Apn.X_HM_TUID));
        String mac = DevicesUtil.getMacAddress();

        // The Info row is one multi-line value: the company, phoneNumber and mac lines are left
        // out when their values are empty, while model, osVersion, version and connmode always
        // appear.
        mData.add(new TradeHeader("Info：{", "\n\n         model：" + Apn.model +
                "\n\n         " + "osVersion：" + Apn.osVersion +
                "\n\n         " + "version：" + Apn.version + (TextUtils.isEmpty(Apn.APP_COMPANY) ? "" : ("\n\n         company：" + Apn.APP_COMPANY)) + (TextUtils.isEmpty(Apn.phoneNumber) ? "" : ("\n\n         phoneNumber：" + Apn.phoneNumber)) + (TextUtils.isEmpty(mac) ? "" : ("\n\n         mac：" + mac)) + "\n\n         " + "connmode：" + Apn.conn_mode + "\n\n     }"));

        // Kept for the popup's copy action in showPopWindow, which needs it before any row can be
        // copied.
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void initIRecycleView() {
        mAppDebugAdapter = new AppDebugAdapter(this, mData);
        mAppDebugAdapter.openLoadAnimation(new SlideInLeftAnimation());
        irc = (IRecyclerView) this.findViewById(R.id.irc);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setRefreshEnabled(false);
        irc.setLoadMoreEnabled(false);
        irc.setIsAutoToDefault(true);
        irc.setAdapter(mAppDebugAdapter);
    }


    class AppDebugAdapter extends MultiItemRecycleViewAdapter<TradeHeader> {

        public AppDebugAdapter(Context context, List<TradeHeader> datas) {
            // Every item uses view type 0 and the same item layout, so the multi-type adapter acts
            // as a single-type list.
            super(context, datas, new MultiItemTypeSupport<TradeHeader>() {
                @Override
                public int getLayoutId(int itemType) {
                    return R.layout.app_debug_item_layout;
                }

                @Override
                public int getItemViewType(int position, TradeHeader tradeHeader) {
                    return 0;
                }
            });
        }

        @Override
        public void convert(ViewHolderHelper viewHolder, final TradeHeader tradeHeader) {


            // Each bind sets both the shown text and a click listener that captures this row's
            // TradeHeader, so a recycled view copies the row it now shows.
            if (tradeHeader != null) {
                viewHolder.setText(R.id.tv_app_info, tradeHeader.mTradeHeaderKey + tradeHeader.mTradeHeaderValue);

                viewHolder.getView(R.id.tv_app_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopWindow(view, tradeHeader.mTradeHeaderKey + tradeHeader.mTradeHeaderValue);
                    }
                });
            }

        }


    }

    private void showPopWindow(View v, final String content) {
        // The popup, its TextView and the offsets are built once on first use and then reused; ofx
        // is (screen width minus 100dp) / 2, so on a 1080-pixel screen where 100dp is 300 pixels
        // it is 390, while the window itself is 60dp by 40dp.
        if (mPopupWindow == null) {
            mPopupView = new TextView(this);
            mPopupView.setGravity(Gravity.CENTER);
            mPopupView.setText("复制");
            mPopupView.setTextColor(Color.parseColor("#515151"));
            mPopWidth = DensityUtil.dip2px(this, 100f);
            ofx = (DensityUtil.getScreenInfo(this).widthPixels - mPopWidth) / 2;
            ofy = DensityUtil.dip2px(this, 10f);
            mPopupWindow = new PopupWindow(mPopupView, DensityUtil.dip2px(this, 60f),
                    DensityUtil.dip2px(this, 40f));
            mPopupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_bg_s_rect));
        }
        // Focusable and outside-touchable, together with the background drawable set above, let a
        // touch outside the popup close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The negative y offset lifts the popup 10dp up from the anchor's bottom edge.
        mPopupWindow.showAsDropDown(v, ofx, -ofy);

        // The listener is replaced on every show, so the copy uses this call's content and not the
        // content of the first row tapped.
        mPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(AppDebugActivity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                mClipboardManager.setText(content);
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * A plain pair of label and value; each label already ends with its own separator, so the two
     * are joined directly for display and copying.
     */
    class TradeHeader {

        String mTradeHeaderKey;
        String mTradeHeaderValue;

        public TradeHeader(String key, String value) {
            mTradeHeaderKey = key;
            mTradeHeaderValue = value;
        }
    }
}
