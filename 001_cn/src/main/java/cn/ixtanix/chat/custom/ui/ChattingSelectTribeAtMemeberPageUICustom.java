/*
 * Customizes the page for picking a group member to mention, through hooks of
 * IMSelectTribeAtMemeberPageUI. Only the title view differs from the superclass. It inflates a
 * title bar, hides the back button, sets a fixed title and turns the right-hand area into a cancel
 * control that closes the page. The OK-button color and search view hooks keep the superclass
 * behaviour.
 */
package cn.ixtanix.chat.custom.ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMSelectTribeAtMemeberPageUI;

public class ChattingSelectTribeAtMemeberPageUICustom extends IMSelectTribeAtMemeberPageUI{

    public ChattingSelectTribeAtMemeberPageUICustom(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public int getCustomAtOkButtonColor(Context context) {
        return super.getCustomAtOkButtonColor(context);
    }

    /**
     * 支持自定义@页面的搜索View
     */
    @Override
    public View getCustomSearchView(Context context)
    {
        return super.getCustomSearchView(context);
    }

    /**
     * 自由定制@页面的标题View。
     * <p/>
     *
     * @param activity
     *            上下文
     * @param context
     *            groupview context
     * @param inflater
     *            inflater
     * @return Customview
     */
    @Override
    public View getCustomTitle(final Activity activity, Context context, LayoutInflater inflater) {
        // Because a non-null root is passed, inflate attaches the layout to that new LinearLayout
        // and returns the LinearLayout, not the title bar's own root.
        View titleView = LayoutInflater.from(activity).inflate(R.layout.chat_public_title_bar, new LinearLayout(context));

        View backBtn = titleView.findViewById(R.id.chat_title_back_btn);
        // INVISIBLE rather than GONE, so the button keeps its space and the title stays where the
        // layout places it.
        backBtn.setVisibility(View.INVISIBLE);

        TextView title_content = (TextView) titleView.findViewById(R.id.chat_title_content);
        title_content.setText("成员列表");

        TextView title_btn_see = (TextView) titleView.findViewById(R.id.chat_title_right_btn);
        title_btn_see.setText("取消");
        // Scaled-pixel units make this text follow the user's font-size setting.
        title_btn_see.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

        LinearLayout title_btn_see_layout = (LinearLayout) titleView.findViewById(R.id.chat_title_right_layout);
        // The listener goes on the whole right-hand layout, so the full area is tappable, not only
        // the text.
        title_btn_see_layout.setVisibility(View.VISIBLE);
        title_btn_see_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Finishing the activity leaves the page without choosing any member.
                activity.finish();
            }
        });

        return titleView;
    }

}
