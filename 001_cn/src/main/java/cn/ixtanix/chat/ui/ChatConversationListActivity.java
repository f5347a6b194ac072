/*
 * Runs the chat conversation list screen, which also serves as the screen for sharing content into
 * a chat. initView sets up the title bar and the empty view, then starts the IM login. Only a
 * successful login adds the list fragment, and only after that does getIntentValue set the share
 * flag and payload on the ChatShareMessageManager singleton. A login error shows a toast and
 * closes the screen. onDestroy clears the share flag, so screens opened later are not treated as
 * shares.
 */
package cn.ixtanix.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.bean.ShareBean;
import cn.ixtanix.chat.helper.ChatConversationListHelper;
import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.chat.listener.OnWxLoginListener;
import cn.ixtanix.chat.manager.ChatPageManager;
import cn.ixtanix.chat.manager.ChatShareMessageManager;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.alibaba.fastjson.JSON;

import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.chat.util.ChatUtil;
import cn.ixtanix.chat.ut.ChatUTHelper;
import cn.ixtanix.util.ToastUtil;

public class ChatConversationListActivity extends DamaiBaseActivity {

    /**
     * 左上角返回按钮
     */
    private DMIconFontTextView mBackBtn;

    /**
     * 标题栏文案内容
     */
    private TextView mTitle;

    /**
     * 当前显示的fragment
     */
    private Fragment mCurrentFrontFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDamaiUTKeyBuilder(ChatUTHelper.getInstance().getChatPageBuild("chat_list"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_conversation_list_main;
    }

    @Override
    public void initView() {
        hideBaseLayout();
        mBackBtn = (DMIconFontTextView) findViewById(R.id.chat_title_back_btn);
        mBackBtn.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.chat_title_content);

        //聊天无结果空态view
        final View emptyView = findViewById(R.id.chat_conversation_list_empty_view);
        final int totalCount = ListUtil.size(ChatConversationListHelper.getConversationList());
        // The empty state shows only for a logged-in user with zero conversations. When the user
        // is logged out it stays hidden, even if the list is empty.
        boolean visible = ChatUtil.isLogin() && totalCount <= 0;
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        ChatConversationListHelper.addConversationListListener(emptyView);

        /**
         * 注册登录监听
         */
        ChatIMKitHelper.getInstance().loginWangXin(new OnWxLoginListener() {

            @Override
            public void onSuccess(Object... args) {
                // The fragment and the title text are set only after login succeeds. Until then,
                // the title shows whatever the layout defines.
                replaceFragment();
            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onError(int i, String s) {
                ToastUtil.getInstance().show(ChatConversationListActivity.this, "网络异常，请稍后重试");
                // On login failure the activity closes before any fragment is added, so the share
                // flag and payload are not touched.
                finish();
            }
        });
    }

    /**
     * Any "from" value other than "message", including a missing one, is treated as a share. The
     * share flag and payload live on the ChatShareMessageManager singleton, not on this activity.
     */
    private void getIntentValue() {
        Intent intent = getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("from");
            if ("message".equals(from)) {
                ChatShareMessageManager.getInstance().isShare = false;
                mTitle.setText("聊天");
            } else {
                mTitle.setText("分享到聊天");
                ChatShareMessageManager.getInstance().isShare = true;
                ShareBean shareBean = new ShareBean();
                shareBean.shareType = intent.getStringExtra("shareType");
                if ("chat_perform".equals(shareBean.shareType)) {
                    shareBean.title = intent.getStringExtra("title");
                    shareBean.message = intent.getStringExtra("message");
                    shareBean.imageurl = intent.getStringExtra("imageurl");
                    // projectId falls back to 0 when the extra is absent.
                    shareBean.projectId = intent.getLongExtra("projectId", 0);
                    shareBean.price = intent.getStringExtra("price");

                    // This overwrites the message read just above. For example, cityName "A",
                    // showDate "B" and venueName "C" give "A / B / C". A missing extra is
                    // formatted as the text "null".
                    shareBean.message = String.format("%1$s / %2$s / %3$s",
                            intent.getStringExtra("cityName"),
                            intent.getStringExtra("showDate"),
                            intent.getStringExtra("venueName"));
                } else if ("chat_image".equals(shareBean.shareType)) {
                    shareBean.imageModeUrl = intent.getStringExtra("imageModeUrl");
                } else {
                    //其他类型按H5分享处理
                    shareBean.shareType = "chat_h5";
                    shareBean.title = intent.getStringExtra("title");
                    shareBean.message = intent.getStringExtra("message");
                    shareBean.imageurl = intent.getStringExtra("imageurl");
                    shareBean.producturl = intent.getStringExtra("producturl");
                }
                // The payload is stored as a JSON string on the singleton and replaces any earlier
                // value.
                ChatShareMessageManager.getInstance().shareData = JSON.toJSONString(shareBean);
            }

        }
    }

    private void replaceFragment() {
        // If no fragment is returned, the method toasts and returns before reading the intent, so
        // the share flag keeps its earlier value.
        mCurrentFrontFragment = ChatPageManager.openChatListFragment();
        if (mCurrentFrontFragment == null) {
            ToastUtil.getInstance().show(this, "联系人列表获取失败~");
            return;
        }
        if (!isActivityFinsihed()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.wx_chat_container, mCurrentFrontFragment)
                    .commitAllowingStateLoss();

            //读取分享参数
            getIntentValue();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 10001 returns RESULT_OK, this list closes as
        // well.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the flag keeps later chat screens from behaving as a share after this screen
        // is gone.
        ChatShareMessageManager.getInstance().isShare = false;
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, so any click here closes the
        // screen.
        finish();
    }

    @Override
    public String setTitle() {
        // The base title is left empty because hideBaseLayout is used and the layout supplies its
        // own title bar.
        return "";
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void dealHeaderClick(int id) {
        finish();
    }

    @Override
    public void handleError(int id) {

    }

}
