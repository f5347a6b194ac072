/*
 * Shows or hides the buy button inside a detail item view according to an A/B test variation.
 * invoke activates the experiment on first use and keeps the variation set in a field, then reads
 * the variation on each call; a missing view, a missing button, no bucket or an exception only
 * logs and leaves the button's visibility as it was.
 */
package cn.ixtanix.trade;

import android.util.Log;
import android.view.View;

import cn.ixtanix.R;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.alibaba.ut.abtest.VariationSet;

public class ABTestDetail {
    View view;
    VariationSet variationSet;

    public ABTestDetail(View view) {
        this.view = view;
    }

    public void invoke() {
        if (view == null) {
            Log.d("trade_detail", "itemview为空.");
            return;
        }
        View btn = view.findViewById(R.id.tv_project_buy_parent);
        if (btn != null) {
            try {
                // The variation set is cached, so later calls reuse it; if activation returned
                // null, the next call tries again.
                if (variationSet == null) {
                    variationSet = UTABTest.activate("trade_detail", "damai");
                }
                if (variationSet != null) {

                    Variation variation = variationSet.getVariation("detail0228");
                    if (variation != null) {
                        boolean show = variation.getValueAsBoolean(true);
                        if (show) {
                            btn.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the button's space, so the
                            // surrounding layout does not shift.
                            btn.setVisibility(View.INVISIBLE);
                        }
                        Log.d("trade_detail", "show: " + show);
                    } else {
                        Log.d("trade_detail", "未进入分桶");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("trade_detail", "分桶exception:" + e.getMessage());
            }
        } else {
            Log.d("trade_detail", "无分桶条件，btn为空.");
        }
    }
}
