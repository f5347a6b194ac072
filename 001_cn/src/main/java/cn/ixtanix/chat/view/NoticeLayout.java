/*
 * Shows a notice text with a "more" icon beside it that appears only when the text had to be cut.
 * initView inflates the layout, keeps the NoticeTextView and the icon, and registers
 * moreButtonListener on the text view. setContent then has the text view measure and truncate, and
 * the text view reports back through onShow, which sets the icon's visibility and isShowMore.
 * setMaxLines and displayWidth only store settings on the text view, so they must be called before
 * setContent to affect the next measurement.
 */
package cn.ixtanix.chat.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixtanix.R;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.android.alibaba.ip.runtime.IpChange;

public class NoticeLayout extends FrameLayout {
    /**
     * When set, each guarded method passes its call to ipc$dispatch with a method descriptor and
     * its arguments, then returns without running its own body.
     */
    public static transient IpChange $ipChange;
    private NoticeTextView content;
    private DMIconFontTextView moreBtn;
    /**
     * Mirrors the last onShow value: true when the content was truncated, false when it fit, and
     * false until the first onShow call.
     */
    public boolean isShowMore;

    public NoticeLayout(@NonNull Context context) {
        this(context, null);
    }

    public NoticeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("initView.()V", new Object[] {this });
            return;
        }
        View view = inflate(getContext(), R.layout.chat_notice_layout,this);
        content = (NoticeTextView) view.findViewById(R.id.chat_setting_group_notice_desc);
        moreBtn = (DMIconFontTextView) view.findViewById(R.id.chat_setting_group_notice_desc_more);
        // moreButtonListener is already assigned here, because field initializers run after
        // super() returns and before the constructor body calls initView().
        content.setOnShowMoreButtonListener(moreButtonListener);
    }

    private NoticeTextView.OnShowMoreButtonListener moreButtonListener = new NoticeTextView.OnShowMoreButtonListener() {
        public static transient IpChange $ipChange;
        @Override
        public void onShow(boolean isShow) {
            final IpChange file = $ipChange;
            if (file != null) {
                file.ipc$dispatch("onShow.(Z)V", new Object[] {this, isShow});
                return;
            }

            isShowMore = isShow;
            moreBtn.setVisibility(isShow ? VISIBLE : GONE);
        }
    };

    public void setContent(String content) {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[] {this , content});
            return;
        }
        if (this.content != null) {
            this.content.setTextContent(content);
        }
    }

    public void setMaxLines(int maxlines) {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("setMaxLines.(I)V", new Object[] {this , maxlines});
            return;
        }
        if (content != null) {
            content.setMaxLines(maxlines);
        }
    }

    public void displayWidth(int width) {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("displayWidth.(I)V", new Object[] {this , width});
            return;
        }
        if (content != null) {
            content.displayWidth(width);
        }
    }
}
