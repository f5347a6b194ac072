/*
 * Shows a venue name, an optional address and distance row, and a map indicator, all from an
 * inflated layout. setVenueInfo fills the texts and decides which parts are shown. Two click
 * listeners split the view into regions: the name and address share one listener, and the map
 * frame and distance text share the other. The name indicator stays hidden until
 * setVenueNameIndicatorVisibility changes it.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

public class ProjectVenueInfoView extends LinearLayout {
    private TextView mTvVenueName;
    private DMIconFontTextView mTvVenueNameIndicator;
    private FrameLayout mFlVenueIndicator;
    private ImageView mIvVenueIndicator;
    private TextView mTvVenueDistanceTip;
    private LinearLayout mLvVenueAddressTipContainer;
    private TextView mTvVenueAddress;

    public ProjectVenueInfoView(Context context) {
        super(context);
        init();
    }

    public ProjectVenueInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProjectVenueInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both indicators start INVISIBLE, so they keep their space before data arrives. setVenueInfo
     * later shows the map image.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.project_item_venue_info_layout, this);
        mTvVenueName = (TextView) findViewById(R.id.project_detail_project_venue_name_tv);
        mTvVenueNameIndicator = (DMIconFontTextView) findViewById(R.id.project_venue_name_indicator_tv);
        mTvVenueNameIndicator.setVisibility(INVISIBLE);
        mFlVenueIndicator = (FrameLayout) findViewById(R.id.project_detail_venue_indicator_fl);
        mIvVenueIndicator = (ImageView) findViewById(R.id.project_detail_venue_indicator_iv);
        mIvVenueIndicator.setVisibility(INVISIBLE);
        mLvVenueAddressTipContainer = (LinearLayout) findViewById(R.id.project_venue_address_tip_lv);
        mTvVenueAddress = (TextView) findViewById(R.id.project_venue_detail_address_tv);
        mTvVenueDistanceTip = (TextView) findViewById(R.id.project_venue_distance_tv);
    }

    /**
     * Each call makes the map indicator image visible. If the address and distance are both empty
     * or null, the whole address row is GONE. Otherwise the row is shown, and each empty part is
     * made INVISIBLE, not GONE, so the other part keeps its place. For example, an address with a
     * null distance shows the address and leaves a blank slot where the distance would be. Hidden
     * parts keep their previous text.
     */
    public void setVenueInfo(CharSequence venueName, String venueAddress, String venueDistance) {
        mTvVenueName.setText(TextUtils.isEmpty(venueName) ? "" : venueName);
        mIvVenueIndicator.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(venueAddress) && TextUtils.isEmpty(venueDistance)) {
            mLvVenueAddressTipContainer.setVisibility(GONE);
        } else {
            mLvVenueAddressTipContainer.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(venueAddress)) {
                mTvVenueAddress.setVisibility(VISIBLE);
                mTvVenueAddress.setText(venueAddress);
            } else {
                mTvVenueAddress.setVisibility(INVISIBLE);

            }
            if (!TextUtils.isEmpty(venueDistance)) {
                mTvVenueDistanceTip.setVisibility(VISIBLE);
                mTvVenueDistanceTip.setText(venueDistance);
            } else {
                mTvVenueDistanceTip.setVisibility(INVISIBLE);
            }
        }

    }

    public void setVenueNameIndicatorVisibility(int visible) {
        mTvVenueNameIndicator.setVisibility(visible);
    }

    /**
     * The address view gets this listener even when it is INVISIBLE, but it does not receive
     * touches while hidden.
     */
    public void setOnVenueInfoClickListener(OnClickListener onVenueInfoClickListener) {
        mTvVenueName.setOnClickListener(onVenueInfoClickListener);
        mTvVenueAddress.setOnClickListener(onVenueInfoClickListener);
    }

    /**
     * The map frame and the distance text both get this listener, so tapping the distance has the
     * same effect as tapping the map indicator.
     */
    public void setOnVenueMapIndicatorClickListener(OnClickListener onVenueMapIndicatorClickListener) {
        mFlVenueIndicator.setOnClickListener(onVenueMapIndicatorClickListener);
        mTvVenueDistanceTip.setOnClickListener(onVenueMapIndicatorClickListener);
    }

}
