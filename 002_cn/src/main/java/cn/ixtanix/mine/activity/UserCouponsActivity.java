package cn.ixtanix.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.adapter.CouponListAdapter;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.fragment.CouponFragment;
import cn.ixtanix.model.CouponData;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.trade.R;

import java.util.HashMap;

/**
 * 我的优惠券: the signed-in user's coupons on three pages, unused, used and expired
 * (CouponFragment's COUPON_LEFT / COUPON_MIDDLE / COUPON_RIGHT), each shown by CouponListAdapter
 * in that page's look.
 */
public class UserCouponsActivity extends BaseActivity {

    private final int[] tabIds = {R.id.tv_coupon_unused, R.id.tv_coupon_used, R.id.tv_coupon_expired};
    private ListView mListView;
    private TextView mNoneView;
    private int mPage = CouponFragment.COUPON_LEFT;
    private CommonParser<CouponData> mParser;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, UserCouponsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.user_coupons_activity, 1);
        setTitle("我的优惠券");
        mListView = (ListView) findViewById(R.id.list_view);
        mNoneView = (TextView) findViewById(R.id.tv_coupon_none);
        for (int i = 0; i < tabIds.length; i++) {
            final int page = i;
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(page);
                }
            });
        }
        showPage(CouponFragment.COUPON_LEFT);
    }

    /** Marks the page's tab and loads its coupons. */
    private void showPage(int page) {
        mPage = page;
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == page);
        }
        final CouponListAdapter adapter = new CouponListAdapter(this, page);
        mListView.setAdapter(adapter);
        mParser = new CommonParser<CouponData>(CouponData.class);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("type", String.valueOf(page));
        startProgressDialog();
        DamaiConnection.getData(this, "https://mapi.ticketing.example/Discount/DiscountList.aspx", params, mParser,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        stopProgressDialog();
                        CouponData data = mParser.t;
                        // A reply for a page the user already left is dropped.
                        if (adapter != mListView.getAdapter()) {
                            return;
                        }
                        if (msg.what == 100 && data != null && data.os && data.discountContainer != null
                                && data.discountContainer.list != null && !data.discountContainer.list.isEmpty()) {
                            adapter.setList(data.discountContainer.list);
                            adapter.notifyDataSetChanged();
                            mNoneView.setVisibility(View.GONE);
                        } else {
                            mNoneView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void dealHeaderClick(int type) {
        finish();
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }
}
