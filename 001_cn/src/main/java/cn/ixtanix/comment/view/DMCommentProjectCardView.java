package cn.ixtanix.comment.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.comment.bean.CommentProjectInfoBean;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;

/**
 * The show a list of evaluations belongs to: its poster and name; when it is clickable, a tap
 * opens the show's detail.
 */
public class DMCommentProjectCardView extends LinearLayout {

    private ImageView mPoster;
    private TextView mName;
    private long mItemId;

    public DMCommentProjectCardView(Context context, boolean clickable) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.comment_project_card_view, this, true);
        mPoster = (ImageView) findViewById(R.id.comment_project_card_poster);
        mName = (TextView) findViewById(R.id.comment_project_card_name);
        if (clickable) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ProjectID", String.valueOf(mItemId));
                    DMNav.from(getContext()).withExtras(bundle).toUri(NavUri.page("projectdetail"));
                }
            });
        }
    }

    public void setData(CommentProjectInfoBean info, long itemId) {
        mItemId = itemId;
        if (info == null) {
            return;
        }
        mName.setText(TextUtils.isEmpty(info.getSubTitle()) ? info.getProjectName() : info.getSubTitle());
        if (!TextUtils.isEmpty(info.getProjectPoster())) {
            DMImageLoader.instance().load(info.getProjectPoster()).into(mPoster);
        }
    }
}
