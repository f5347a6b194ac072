/*
 * Shows a performance time and a duration in two text views from an inflated layout. The time row
 * always receives text, and an empty time becomes "". The duration row is shown only when a
 * duration is given.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;

public class ProjectPerformInfoView extends LinearLayout {
    private TextView tvPerformTime;
    private TextView tvPerformDuration;

    public ProjectPerformInfoView(Context context) {
        super(context);
        init();
    }

    public ProjectPerformInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProjectPerformInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.project_item_perform_info_layout,this);
        tvPerformTime = (TextView)findViewById(R.id.project_detail_perform_time_tv);
        tvPerformDuration = (TextView)findViewById(R.id.project_detail_perform_duration_tv);
    }

    /**
     * Sets the time first, then the duration, each through its own setter.
     */
    public void setProjectPerformInfo(String performTime, String duration) {
        setPerformTime(performTime);
        setPerformDuration(duration);
    }

    public void setPerformTime(String performTime) {
        tvPerformTime.setText(TextUtils.isEmpty(performTime) ? "" : performTime);
    }

    /**
     * An empty or null duration only hides the row with GONE. The old text is kept, so a later
     * setDurationViewVisible(VISIBLE) would show the previous value again.
     */
    public void setPerformDuration(String duration) {
        if(!TextUtils.isEmpty(duration)) {
            tvPerformDuration.setText(duration);
            setDurationViewVisible(VISIBLE);
        } else {
            setDurationViewVisible(GONE);
        }
    }

    public void setPerformTimeVisible(int visible) {
        tvPerformTime.setVisibility(visible);
    }

    public void setDurationViewVisible(int visible) {
        tvPerformDuration.setVisibility(visible);
    }
}
