/*
 * Renders one order item from DmItemComponent in bindData: its image, name, show time, city and
 * venue, price, ticket quantity and a row of seat names. makeView tags the ticket-description and
 * contact-description views with 0 and 1 and gives all four the same click listener. That listener
 * uses the tag to pick which click event to report and which index to pass to the purchase notice
 * page. The item id sent to that page comes from shared preferences, not from the bound component.
 */
package cn.ixtanix.purchase.view.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.image.DMImageCreator.DMImageFailListener;
import cn.ixtanix.common.image.DMImageCreator.DMImageSuccListener;
import cn.ixtanix.common.image.DMImageCreator.FailEvent;
import cn.ixtanix.common.image.DMImageCreator.SuccessEvent;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.purchase.utils.DmPurchaseSharedPreferences;
import cn.ixtanix.purchase.utils.DmPurchaseUTHelper;
import cn.ixtanix.purchase.utils.DmPurchaseXflushUtils;
import cn.ixtanix.purchase.utils.DmTextUtils;
import cn.ixtanix.purchase.view.bean.DmSeatPositionsBean;
import cn.ixtanix.purchase.view.component.DmItemComponent;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

public class DmItemViewHolder extends PurchaseViewHolder {

    private ImageView itemImage;

    private TextView nameText;

    private TextView timeText;

    private TextView descText;

    private TextView priceText;

    private TextView numText;

    private View scrollLayout;

    private LinearLayout scrollView;

    private TextView tickDescText;

    private DMIconFontTextView tickDescIcon;

    private TextView contactsDescText;

    private DMIconFontTextView contactsDescIcon;

    /**
     * Shared by the four description views; the tag set in makeView is the only thing telling the
     * two targets apart.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            int i = 0;

            if (v != null) {
                // The cast expects an Integer tag; the four views wired to this listener each get
                // one in makeView, and a view without a tag would throw here.
                i = (Integer)v.getTag();
            }

            // Tag 0, the ticket description, reports the T answer click; any other tag, here 1 for
            // contacts, reports the S answer click.
            if (i == 0) {
                UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getTAnswerClickBuilder(context));
            } else {
                UTHelper.getInstance()
                    .reportClick(DmPurchaseUTHelper.getInstance().getSAnswerClickBuilder(context));
            }

            Bundle bundle = new Bundle();

            bundle.putString("itemId", String.valueOf(DmPurchaseSharedPreferences.getItemid(Globals.getApplication())));

            bundle.putBoolean("conform", true);

            // The tag value is forwarded as index, so the notice page receives 0 from the ticket
            // views and 1 from the contact views.
            bundle.putInt("index", i);

            DMNav.from(context).withExtras(bundle).toUri(NavUri.page("purchase_notice"));
        }
    };

    public DmItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        view = LayoutInflater.from(context).inflate(R.layout.dm_item, parentView, false);

        itemImage = (ImageView)view.findViewById(R.id.image_item);

        nameText = (TextView)view.findViewById(R.id.text_name);

        timeText = (TextView)view.findViewById(R.id.text_time);

        descText = (TextView)view.findViewById(R.id.text_desc);

        priceText = (TextView)view.findViewById(R.id.text_price);

        numText = (TextView)view.findViewById(R.id.text_num);

        scrollLayout = view.findViewById(R.id.scrollview);

        scrollView = (LinearLayout)view.findViewById(R.id.layout_scrollview);

        tickDescText = (TextView)view.findViewById(R.id.tv_ticket_desc);

        tickDescIcon = (DMIconFontTextView)view.findViewById(R.id.icon_ticket_desc);

        contactsDescText = (TextView)view.findViewById(R.id.tv_contact_desc);

        contactsDescIcon = (DMIconFontTextView)view.findViewById(R.id.icon_contact_desc);

        // Tags must be set before any click can arrive, since the listener casts them to Integer
        // to choose the report and the index.
        tickDescText.setTag(0);

        tickDescIcon.setTag(0);

        contactsDescText.setTag(1);

        contactsDescIcon.setTag(1);

        tickDescText.setOnClickListener(listener);

        tickDescIcon.setOnClickListener(listener);

        contactsDescText.setOnClickListener(listener);

        contactsDescIcon.setOnClickListener(listener);

        return view;
    }

    @Override
    protected void bindData() {
        DmItemComponent dmItemComponent = (DmItemComponent)component;

        if (dmItemComponent != null) {

            final String picUrl = dmItemComponent.getPicUrl();

            // The placeholder shows until the load finishes. On success the drawable replaces it
            // only if one was delivered. On failure the default image is set again and the failing
            // URL is reported.
            DMImageLoader.instance()
                .load(picUrl)
                .placeholder(R.drawable.commonbusiness_image_default)
                .succListener(new DMImageSuccListener() {
                    @Override
                    public void onSuccess(SuccessEvent event) {
                        if (event != null && event.drawable != null) {
                            itemImage.setImageDrawable(event.drawable);
                        }
                    }
                })
                .failListener(new DMImageFailListener() {
                    @Override
                    public void onFail(FailEvent failEvent) {
                        itemImage.setImageResource(R.drawable.commonbusiness_image_default);

                        DmPurchaseXflushUtils.instance().picUrlError(context, picUrl);
                    }
                })
                .fetch();

            nameText.setText(DmTextUtils.formatText(dmItemComponent.getProjectName()));

            timeText.setText(dmItemComponent.getPerformShowTime());

            // With a city, the line reads city, a pipe and the venue, for example "Shanghai |
            // Grand Theatre"; with an empty or null city, only the venue is shown.
            if (TextUtils.isEmpty(dmItemComponent.getLiveCity())) {
                descText.setText(dmItemComponent.getVenueName());
            } else {
                descText.setText(dmItemComponent.getLiveCity() + " | " + dmItemComponent.getVenueName());
            }

            // A missing price hides the view instead of leaving it blank, so it takes no space.
            if (!TextUtils.isEmpty(dmItemComponent.getTicketPrice())) {
                priceText.setText(dmItemComponent.getTicketPrice());
                priceText.setVisibility(View.VISIBLE);
            } else {
                priceText.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(dmItemComponent.getTicketCombineTip())) {
                numText.setText(dmItemComponent.getTicketQuantity());
            } else {
                // The combine tip is appended with no separator, so quantity "2 tickets" and tip "
                // (combined)" become "2 tickets (combined)".
                numText.setText(dmItemComponent.getTicketQuantity() + dmItemComponent.getTicketCombineTip());
            }

            // Clearing first keeps seat labels from piling up when the holder is rebound or the
            // list shrinks; it also runs when the new list is empty.
            scrollView.removeAllViews();

            if (dmItemComponent.getSeatPositions() != null && dmItemComponent.getSeatPositions().size() > 0) {
                scrollLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < dmItemComponent.getSeatPositions().size(); i++) {
                    DmSeatPositionsBean dmSeatPositionsBean = dmItemComponent.getSeatPositions().get(i);
                    TextView textView = new TextView(context);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.color_888888));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    // Every label but the last gets a trailing space, split character and space,
                    // so seats A, B, C with split character "/" read "A / B / C".
                    if (i == dmItemComponent.getSeatPositions().size() - 1) {
                        textView.setText(dmSeatPositionsBean.seatName);
                    } else {
                        textView.setText(dmSeatPositionsBean.seatName + " " + dmItemComponent.getSplitChar() + " ");
                    }
                    scrollView.addView(textView);
                }

            } else {
                scrollLayout.setVisibility(View.GONE);
            }
        }
    }
}
