/*
 * A clickable layout that inflates the comment publish button and, on click, opens
 * CommentPublishActivity with the item and project data stored by setData, then tells an optional
 * listener. setData only stores values, and onClick reads them when the click happens. If setData
 * was never called, the Intent carries the field defaults: 0, null and false.
 */
package cn.ixtanix.comment.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixtanix.R;
import cn.ixtanix.comment.ui.CommentPublishActivity;

/**
 * Filename:    PublishCommentView
 * Description: 评论发射按钮.
 */

public class PublishCommentView extends RelativeLayout implements View.OnClickListener {

    private boolean fromProject;
    private long itemId;
    private String projectName;
    private String subTitle;
    private String projectPoster;

    public PublishCommentView(Context context) {
        this(context, null);
    }

    public PublishCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.comment_publish_button_layout, this);
        // The view registers itself as its own click handler, so a tap anywhere inside the
        // inflated layout reaches onClick.
        setOnClickListener(this);
    }

    /**
     * A later call replaces all five values, and the next click sends whatever was stored last.
     */
    public void setData(boolean fromProject, long itemId, String projectName, String subTitle, String projectPoster) {
        this.fromProject = fromProject;
        this.itemId = itemId;
        this.projectName = projectName;
        this.subTitle = subTitle;
        this.projectPoster = projectPoster;
    }

    @Override
    public void onClick(View v) {
        {
            Intent intent = new Intent(getContext(), CommentPublishActivity.class);
            // These extra keys are what the receiving side must look up; note that subTitle
            // travels under "projectSubtitle", not under its field name.
            intent.putExtra("itemId", itemId);
            intent.putExtra("projectName", projectName);
            intent.putExtra("projectSubtitle", subTitle);
            intent.putExtra("projectPoster", projectPoster);
            intent.putExtra("fromProject", fromProject);
            getContext().startActivity(intent);
            // The listener runs after startActivity returns, and a null listener is allowed.
            if (listener != null)
                listener.onOnPublishButtonClick();
        }
    }

    private OnPublishButtonClickListener listener;

    public void setOnPublishButtonClickListener(@Nullable OnPublishButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * This overload does the same as setOnPublishButtonClickListener: it only sets the listener
     * field and leaves this view's own click handling in place.
     */
    public void setOnClickListener(@Nullable OnPublishButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnPublishButtonClickListener {
        void onOnPublishButtonClick();
    }
}
