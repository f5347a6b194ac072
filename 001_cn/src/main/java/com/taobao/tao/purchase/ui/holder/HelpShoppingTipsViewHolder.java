/*
 * Shows a tip banner with the first help-shopping payer's avatar and a message; a tap anywhere in
 * it hides the container. bindData hides the banner when there is no component or no payers.
 * Otherwise it fills the avatar and text. While the banner is not yet visible, a timestamp in
 * SharedPreferences decides whether enough time has passed since it was last shown to show it
 * again.
 */
package com.taobao.tao.purchase.ui.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentStatus;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.HelpShoppingPayer;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.HelpShoppingSubmitOrderComponent;

import java.util.List;

public class HelpShoppingTipsViewHolder extends FixedViewHolder {

    protected TextView tvHelpShoppingTips;
    protected TUrlImageView imgHelpShoppingTips;

    public HelpShoppingTipsViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View inflateContentView() {
        View contentView = View.inflate(context, R.layout.purchase_help_shopping_tips, parent);
        initHelpShoppingTips(contentView);
        View contentContainer = contentView.findViewById(R.id.help_shopping_tips_container);
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击隐藏
                if (parent != null) {
                    parent.setVisibility(View.GONE);
                }
            }
        });
        return contentView;
    }


    private void initHelpShoppingTips(View view){
        imgHelpShoppingTips =  (TUrlImageView) view.findViewById(R.id.help_shopping_tips_child_head);
        RoundFeature roundFeature = new RoundFeature();
        // Rounds the avatar and uses a default head drawable when the image cannot load.
        roundFeature.setRadius(70);
        imgHelpShoppingTips.addFeature(roundFeature);
        imgHelpShoppingTips.setErrorImageResId(R.drawable.purchase_help_shopping_default_head);
        tvHelpShoppingTips = (TextView) view.findViewById(R.id.tv_tips);
    }

    /**
     * Overridden with an empty body, so calling setStatus on this holder has no effect.
     */
    @Override
    public void setStatus(){
    }

    @Override
    protected void bindData() {
        if (component == null) {
            if (parent != null){
                parent.setVisibility(View.GONE);
            }
        } else {
            HelpShoppingSubmitOrderComponent tipsComponent = (HelpShoppingSubmitOrderComponent) component;
            if (tipsComponent.getHelpShoppingPayers() == null || tipsComponent.getHelpShoppingPayers().size() == 0) {
                if (parent != null) {
                    parent.setVisibility(View.GONE);
                }
            }else{
                List<HelpShoppingPayer> lists = tipsComponent.getHelpShoppingPayers();
                if(lists!=null&&!lists.isEmpty()) {
                    // Only the first payer's avatar is shown; a null first entry leaves the image
                    // unchanged.
                    HelpShoppingPayer payer = lists.get(0);
                    if(payer!=null){
                        imgHelpShoppingTips.setImageUrl(payer.iconUrl);
                    }
                }
                // An empty float tip falls back to a string resource.
                if (TextUtils.isEmpty(tipsComponent.getFloatTip())) {
                    tvHelpShoppingTips.setText(R.string.purchase_let_children_pay);
                } else {
                    tvHelpShoppingTips.setText(tipsComponent.getFloatTip());
                }
                // The show-or-hide decision is made only while the container is not visible. An
                // already visible banner stays as it is, and the stored time is not touched. A
                // HIDDEN status also leaves the banner as it is.
                if(parent == null||parent.getVisibility() != View.VISIBLE) {
                    if (parent != null && parent.getVisibility() != View.VISIBLE && tipsComponent.getStatus() != ComponentStatus.HIDDEN) {
                        SharedPreferences sp = context.getSharedPreferences("invalidMicoreSec", Context.MODE_PRIVATE);
                        // When nothing has been stored yet, preTime is 0, so the check compares
                        // the interval alone with the current time.
                        long preTime = sp.getLong("invalidMicoreSec", 0);
                        long invalidmicrosec = tipsComponent.getFloatTipInvalidMicroSec();
                        // A zero or negative interval from the component is replaced by a fixed
                        // fallback.
                        if (invalidmicrosec <= 0) {
                            invalidmicrosec = 1471228928L;
                        }
                        // Example: stored 1,000,000, interval 500,000, now 1,200,000. The sum
                        // 1,500,000 is later than now, so the banner stays hidden. At now
                        // 1,600,000 it is shown and 1,600,000 is stored.
                        if (preTime + invalidmicrosec > System.currentTimeMillis()) {
                            parent.setVisibility(View.GONE);
                        } else {
                            parent.setVisibility(View.VISIBLE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putLong("invalidMicoreSec", System.currentTimeMillis());
                            // commit writes synchronously, so the new time is saved before
                            // bindData returns.
                            edit.commit();
                        }
                    }
                }
            }
        }
    }

}
