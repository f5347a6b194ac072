/*
 * Shows a group notice in full. initView sets the title, wires the back button to finish and
 * writes the "notice" intent extra into the content view.
 */
package cn.ixtanix.chat.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;

public class ChatTribeNoticeDetailActivity extends DamaiBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.chat_tribe_notice_detail;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void initView() {
        hideBaseLayout();
        findViewById(R.id.chat_title_back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.chat_title_content)).setText("群公告");
        Intent intent = getIntent();
        // Without an intent the text is empty; a missing extra yields null.
        String notice = null != intent ? intent.getStringExtra("notice") : "";
        ((TextView) findViewById(R.id.chat_tribe_notice_detail_content)).setText(notice);
    }

    @Override
    public void handleError(int StatusCode) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.chat_title_back_btn) {
            finish();
        }
    }

    @Override
    public void dealHeaderClick(int clickId) {

    }
}
