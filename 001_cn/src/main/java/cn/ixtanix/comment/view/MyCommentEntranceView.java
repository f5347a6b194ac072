/*
 * Builds a compound view showing one of the user's comments: a label, a time, the comment text,
 * and a sync-to-circle indicator. Each constructor inflates the layout and caches the child views,
 * and the getters and setters then reach them directly. The two sync setters share one visibility
 * rule: showing the already-synced label hides the sync layout, and showing the sync layout hides
 * the label, so only one state is visible at a time.
 */
package cn.ixtanix.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;

public class MyCommentEntranceView extends RelativeLayout {

    private TextView labelView, timeView, contentView, alreadySyncCircle;
    private LinearLayout syncCircleLayout;
    private TextView syncCircle;

    public MyCommentEntranceView(Context context) {
        super(context);
        // Every constructor runs the same setup, so the view works whether it is created in code
        // or from XML.
        initView();
    }

    public MyCommentEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyCommentEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // finds below search inside it.
        View view = inflate(getContext(), R.layout.comment_my_comment_entrance, this);
        labelView = (TextView) view.findViewById(R.id.my_comment_label);
        timeView = (TextView) view.findViewById(R.id.my_comment_time);
        contentView = (TextView) view.findViewById(R.id.my_comment_comment);
        // Any of these lookups can return null if the layout lacks the ID, which is why every
        // setter checks its view first.
        alreadySyncCircle = (TextView)view.findViewById(R.id.comment_circle_label_already_sync);
        syncCircleLayout = (LinearLayout)view.findViewById(R.id.comment_circle_label_sync);
        syncCircle = (TextView)view.findViewById(R.id.comment_circle_label_sync_content);
    }

    public TextView getLabelView() {
        return labelView;
    }

    public void setLabelContent(CharSequence labelContent){
        if (labelView != null) {
            labelView.setText(labelContent);
        }
    }

    public TextView getTimeView() {
        return timeView;
    }

    public void setTimeContent(CharSequence timeContent){
        if (timeView != null) {
            timeView.setText(timeContent);
        }
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setCommentContent( CharSequence commentContent){
        if (contentView != null) {
            contentView.setText(commentContent);
        }
    }

    public TextView getAlreadySyncCircleView() {
        return alreadySyncCircle;
    }

    /**
     * Sets the already-synced text and switches the view into that state by hiding the sync
     * layout.
     */
    public void setAlreadySyncCircleContent(CharSequence commentContent){
        if (alreadySyncCircle != null) {
            alreadySyncCircle.setText(commentContent);
            alreadySyncCircle.setVisibility(VISIBLE);
        }
        if(syncCircleLayout != null){
            syncCircleLayout.setVisibility(GONE);
        }
    }

    public LinearLayout getSyncCircleLayout() {
        return syncCircleLayout;
    }

    public TextView getSyncCircleView() {
        return syncCircle;
    }

    /**
     * The reverse of the method above: it fills and shows the sync layout and hides the
     * already-synced label.
     */
    public void setSyncCircleContent(CharSequence commentContent){
        if (syncCircle != null) {
            syncCircle.setText(commentContent);
        }
        if(syncCircleLayout != null) {
            syncCircleLayout.setVisibility(VISIBLE);
        }
        if (alreadySyncCircle != null) {
            alreadySyncCircle.setVisibility(GONE);
        }
    }

}
