package cn.ixtanix.login.interfaces.impls;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.ixtanix.app.AppBundle;

/**
 * A clause title in the login terms text: a click opens that clause's page (index 0 the member
 * service agreement, 1 the privacy clause) in the web screen.
 */
public class ClauseSpanClick extends ClickableSpan {

    private static final String[] CLAUSE_URLS = {
            "https://mapi.shop.example/htm.aspx?id=121",
            "https://mapi.shop.example/htm.aspx?id=123"
    };
    private static final String[] CLAUSE_TITLES = {"大麦网会员服务协议", "隐私权专项条款"};

    private final Activity mActivity;
    private final int mIndex;

    public ClauseSpanClick(Activity activity, int index) {
        mActivity = activity;
        mIndex = index;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFFFF1268);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (mIndex < 0 || mIndex >= CLAUSE_URLS.length) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(mActivity, AppBundle.H5MainActivity());
        intent.putExtra("url", CLAUSE_URLS[mIndex]);
        intent.putExtra("title", CLAUSE_TITLES[mIndex]);
        mActivity.startActivity(intent);
    }
}
