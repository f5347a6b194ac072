/*
 * A rounded, outlined card view that inflates its own child layout once during construction and is
 * then filled by update from an EntranceModuleBean. update sets the card size, the background
 * image, the title texts and their colors, and the click handler. Construction must finish before
 * update is called, because update uses the child views found in initView. Both non-constructor
 * methods first check the static $ipChange hook; when it is set, the call is forwarded to it and
 * the local body is skipped.
 */
package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.baseview.RCRelativeLayoutView;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.ticklet.bean.EntranceModuleBean;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.android.alibaba.ip.runtime.IpChange;

public class TickletTicketListEntryView extends RCRelativeLayoutView {
    /**
     * When non-null, initView and update pass their signature string and arguments to this object
     * instead of running their own code.
     */
    public static transient IpChange $ipChange;
    private Context context;
    private View partent;
    private RelativeLayout ticklet_entry_layout;
    private DMIconFontTextView tiklet_card_icon_arrow;
    private ImageView ticklet_list_card_bg;
    private TextView tv_main_title;
    private TextView tv_sub_title;

    public TickletTicketListEntryView(Context context) {
        this(context, null);
    }

    public TickletTicketListEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, so every instance gets the same corner
     * radius, stroke and inflated children.
     */
    public TickletTicketListEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setRadius(DensityUtil.dp2px(context, 12.0f));
        setStrokeColor(Color.parseColor("#1A000000"));
        setStrokeWidth(DensityUtil.dp2px(context, 0.5f));
        initView();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // With a non-null root the inflated layout is attached to this view and the root is
        // returned, so partent refers to this view itself.
        this.partent = LayoutInflater.from(this.context).inflate(R.layout.ticklet_ticket_list_entry_layout, this);
        this.ticklet_entry_layout = (RelativeLayout) this.partent.findViewById(R.id.ticklet_entry_layout);
        this.ticklet_list_card_bg = (ImageView) this.partent.findViewById(R.id.ticklet_list_card_bg);
        this.tv_main_title = (TextView) this.partent.findViewById(R.id.tv_card_main_title);
        this.tv_sub_title = (TextView) this.partent.findViewById(R.id.tv_card_sub_title);
        this.tiklet_card_icon_arrow = (DMIconFontTextView) this.partent.findViewById(R.id.tiklet_card_icon_arrow);
    }

    public void update(EntranceModuleBean bean, View.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("update.(Lcn/ixtanix/ticklet/bean/EntranceModuleBean;Landroid/view/View$OnClickListener;)V", new Object[]{this, bean, listener});
            return;
        }
        // Width and height are written into the existing params object; no new params object is
        // assigned here.
        RelativeLayout.LayoutParams ticketParams = (RelativeLayout.LayoutParams) this.ticklet_entry_layout.getLayoutParams();
        ticketParams.width = bean.cardWidth;
        ticketParams.height = bean.cardHeight;
        // With a null or empty picUrl the default resource is shown directly; otherwise it is used
        // as the placeholder while the image loads.
        if (!TextUtils.isEmpty(bean.picUrl)) {
            DMImageLoader.instance().load(bean.picUrl).placeholder(bean.defaultId).into(this.ticklet_list_card_bg);
        } else {
            this.ticklet_list_card_bg.setImageResource(bean.defaultId);
        }
        // Only entryNum 1 gets the fixed dark colors; any other value, including 0, makes all
        // three texts white.
        if (bean.entryNum == 1) {
            this.tv_main_title.setTextColor(Color.parseColor("#213B5D"));
            this.tv_sub_title.setTextColor(Color.parseColor("#8890A0"));
            this.tiklet_card_icon_arrow.setTextColor(Color.parseColor("#3C3F44"));
        } else {
            this.tv_main_title.setTextColor(this.context.getResources().getColor(R.color.white));
            this.tv_sub_title.setTextColor(this.context.getResources().getColor(R.color.white));
            this.tiklet_card_icon_arrow.setTextColor(this.context.getResources().getColor(R.color.white));
        }
        // An empty title is made INVISIBLE, not GONE, so it keeps its space in the layout; its
        // earlier text is not cleared.
        if (!TextUtils.isEmpty(bean.mainTitle)) {
            this.tv_main_title.setVisibility(View.VISIBLE);
            this.tv_main_title.setText(bean.mainTitle);
        } else {
            this.tv_main_title.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(bean.subTitle)) {
            this.tv_sub_title.setVisibility(View.VISIBLE);
            this.tv_sub_title.setText(bean.subTitle);
        } else {
            this.tv_sub_title.setVisibility(View.INVISIBLE);
        }
        // A null listener leaves any listener set by an earlier update in place.
        if (listener != null) {
            setOnClickListener(listener);
        }
    }
}
