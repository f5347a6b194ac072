/*
 * Shows one service line: an icon-font indicator followed by a content text, both from an inflated
 * layout. The indicator glyph is picked from a string flag that the caller passes along with the
 * text.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

public class ProjectServiceItemView extends LinearLayout {
    private DMIconFontTextView mTvSupportIndicator;
    private TextView mTvSupportContent;


    public ProjectServiceItemView(Context context) {
        super(context);
        init();
    }

    public ProjectServiceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProjectServiceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.project_item_support_service_item_layout, this);
        mTvSupportIndicator = (DMIconFontTextView) findViewById(R.id.project_support_indicator_iv);
        mTvSupportContent = (TextView) findViewById(R.id.project_support_content_tv);
    }

    /**
     * Only the exact, case-sensitive string "true" selects iconfont_dagou12. Any other value,
     * including null, "TRUE" or "1", selects iconfont_dacha12. The content is set as given, even
     * when it is null.
     */
    public void setSupported(String isSupported,String content) {
        if("true".equals(isSupported)){
           mTvSupportIndicator.setText(getResources().getString(R.string.iconfont_dagou12));
        } else {
            mTvSupportIndicator.setText(getResources().getString(R.string.iconfont_dacha12));
        }
        mTvSupportContent.setText(content);
    }
}
