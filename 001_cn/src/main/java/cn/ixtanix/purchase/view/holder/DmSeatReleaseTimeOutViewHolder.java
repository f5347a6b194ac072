/*
 * Shows a seat-release notice with an optional close icon. Its background, text, text colour and
 * text size come from DmSeatReleaseTimeOutComponent. When the component's display flag is set, the
 * icon is visible and tapping it hides the whole notice; otherwise the icon is hidden and the
 * notice cannot be dismissed.
 */
package cn.ixtanix.purchase.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.purchase.view.component.DmSeatReleaseTimeOutComponent;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.common.util.DensityUtil;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

public class DmSeatReleaseTimeOutViewHolder extends PurchaseViewHolder {

    private DMIconFontTextView closeIcon;

    private TextView tipsText;

    private View mainLayout;

    public DmSeatReleaseTimeOutViewHolder(Context context) {
        super(context);

    }

    @Override
    protected View makeView() {
        view = LayoutInflater.from(context).inflate(R.layout.dm_purchase_seat_tips, parentView, false);

        mainLayout = view.findViewById(R.id.layout_main);

        tipsText = (TextView)view.findViewById(R.id.text_tips);

        closeIcon = (DMIconFontTextView)view.findViewById(R.id.icon_close);

        return view;
    }

    @Override
    protected void bindData() {

        DmSeatReleaseTimeOutComponent dmSeatReleaseTimeOutComponent = (DmSeatReleaseTimeOutComponent)component;

        // Color.parseColor throws IllegalArgumentException for text that is not a colour string
        // such as "#RRGGBB" or "#AARRGGBB"; the font colour below is parsed the same way.
        mainLayout.setBackgroundColor(Color.parseColor(dmSeatReleaseTimeOutComponent.getBgColor()));

        tipsText.setText(dmSeatReleaseTimeOutComponent.getSeatReleaseTemplate());

        tipsText.setTextColor(Color.parseColor(dmSeatReleaseTimeOutComponent.getFontColor()));

        // fontSize must be a numeric string, or parseFloat throws. It goes through DensityUtil.px2dip
        // before being applied as an sp size.
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.px2dip(
            context,
            Float.parseFloat(dmSeatReleaseTimeOutComponent.getFontSize())));

        // The display flag controls only the close icon; the notice itself stays visible whatever
        // the flag is.
        if (dmSeatReleaseTimeOutComponent.isDisplay()) {

            closeIcon.setVisibility(View.VISIBLE);

            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides mainLayout rather than just the icon, so the whole notice collapses.
                    mainLayout.setVisibility(View.GONE);
                }
            });
        } else {
            closeIcon.setVisibility(View.GONE);
        }
    }

}
