/*
 * Shows a join screen for a group chat and runs the join flow. initView reads the tribe id from
 * the intent extras and requests the group's info. That info fills the avatar, name, member count
 * and join-button text, and it stores the follow target's id and type. Tapping join sends an apply
 * request; on success it opens the group chat and closes this screen. If the server says the user
 * does not follow the target, one subscribe request is sent and join is retried, with a single
 * progress dialog held open across the chain.
 */
package cn.ixtanix.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.net.ChatSubscribeRequest;
import cn.ixtanix.chat.net.ChatSubscribeResponse;
import cn.ixtanix.chat.net.ChatTribeApplyRequest;
import cn.ixtanix.chat.net.ChatTribeApplyResponse;
import cn.ixtanix.chat.net.ChatTribeInfoRequest;
import cn.ixtanix.chat.net.ChatTribeInfoResponse;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.taobao.phenix.bitmap.BitmapProcessor;

import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import tb.ErrorReporter;
import cn.ixtanix.util.ToastUtil;

public class ChatTribeJoinActivity extends DamaiBaseActivity {
    private DMIconFontTextView mBackBtn;
    private TextView mTitle;
    private ImageView tribeAvatar;
    private TextView tribeName;
    private TextView tribeDesc;
    private TextView joinTribe;
    private TextView joinTribeDesc;
    /**
     * Taken from the "tribeId" extra. It stays null if there is no intent or extras, and is then
     * sent as-is in both the info and apply requests.
     */
    private String tribeId;

    /**
     * Filled only by initData from the info response. If the info request failed, they are still
     * null when requestSubcribe sends them.
     */
    private String targetId;
    private String targetType;

    //是否呼叫过关注接口
    private boolean isCallSubscribeInterface;

    @Override
    public int getLayoutId() {
        return R.layout.chat_group_join_main;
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
        // Back and join buttons both route to this activity's onClick.
        mBackBtn = (DMIconFontTextView) findViewById(R.id.chat_title_back_btn);
        mBackBtn.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.chat_title_content);
        mTitle.setText("加入群聊");
        tribeAvatar = (ImageView) findViewById(R.id.tribe_avatar);
        tribeName = (TextView) findViewById(R.id.tribe_name);
        tribeDesc = (TextView) findViewById(R.id.tribe_desc);
        joinTribe = (TextView) findViewById(R.id.join_tribe);
        joinTribeDesc = (TextView) findViewById(R.id.join_tribe_desc);

        joinTribe.setOnClickListener(this);

        // Must run before requestGroupInfo, which reads tribeId when it builds its request.
        getIntentValue();
        requestGroupInfo();
    }

    @Override
    public void dealHeaderClick(int clickId) {
        // Finishes for any header click id.
        finish();
    }

    @Override
    public void handleError(int statusCode) {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the view id picks join or back.
        super.onClick(v);
        if (v.getId() == R.id.join_tribe) {
            requestJoinTribe();
        } else if (v.getId() == R.id.chat_title_back_btn) {
            finish();
        }
    }

    private void getIntentValue() {
        Intent intent = getIntent();
        // A missing intent or empty extras leaves tribeId null rather than failing.
        if (intent!=null){
            Bundle bundle = intent.getExtras();
            if (bundle!=null){
                tribeId = bundle.getString("tribeId");
            }
        }
    }

    private void requestGroupInfo(){
        startProgressDialog();
        ChatTribeInfoRequest request = new ChatTribeInfoRequest();
        request.tribeId = tribeId;
        request.request(new DMMtopRequestListener<ChatTribeInfoResponse>(ChatTribeInfoResponse.class) {
            @Override
            public void onSuccess(ChatTribeInfoResponse chatTribeInfoResponse) {
                // A null response binds nothing, but the dialog is still closed below so the
                // screen does not stay blocked.
                if (chatTribeInfoResponse!=null){
                    initData(chatTribeInfoResponse);
                }
                stopProgressDialog();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // Session-expired failures close the dialog without a toast; any other failure
                // shows the server message.
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                    ToastUtil.getInstance().showToast(mContext, errorMsg);
                }
                stopProgressDialog();
            }
        });
    }

    private void initData(ChatTribeInfoResponse chatTribeInfoResponse){
        // Saved for requestSubcribe, which follows this target when joining is refused for not
        // following.
        targetId = chatTribeInfoResponse.ruleValue;
        targetType = chatTribeInfoResponse.followType;
        ImageLoader2.getInstance().with(this).load(chatTribeInfoResponse.tribeAvatar)
        .placeholder(R.drawable.aliwx_head_default)
        .processors(new BitmapProcessor[]{new DMCropCircleBitmapProcessor(0.0F, 0)})
        .into(tribeAvatar);
        tribeName.setText(chatTribeInfoResponse.tribeName);
        // With an empty count the description keeps its layout text. A pcount of "128" is shown as
        // "128人".
        if (!TextUtils.isEmpty(chatTribeInfoResponse.pcount)) {
            tribeDesc.setText(String.format("%1$s人", chatTribeInfoResponse.pcount));
        }

        // Rule "3" shows a purchase-required hint. Rule "1" with an artist name asks the user to
        // follow that artist and relabels the button. Rule "1" without an artist name falls
        // through to the plain label, with no hint.
        if ("3".equals(chatTribeInfoResponse.ruleType)) {
            joinTribeDesc.setText("购买后才可加入该群");
            joinTribe.setText("进入群聊");
        } else if ("1".equals(chatTribeInfoResponse.ruleType) && (!TextUtils.isEmpty(chatTribeInfoResponse.artistName))) {
            joinTribeDesc.setText(String.format("若想加入该群，请关注%1$s", chatTribeInfoResponse.artistName));
            joinTribe.setText("关注并进群");
        } else {
            joinTribe.setText("进入群聊");
        }
    }

    private void requestJoinTribe(){
        // Also reached from the subscribe callback; showing the dialog again there keeps it up
        // during the retry.
        startProgressDialog();
        final ChatTribeApplyRequest joinTribeRequest = new ChatTribeApplyRequest();
        joinTribeRequest.tribeId = tribeId;
        joinTribeRequest.request(new DMMtopRequestListener<ChatTribeApplyResponse>(ChatTribeApplyResponse.class) {
            @Override
            public void onSuccess(ChatTribeApplyResponse chatTribeApplyResponse) {
                Bundle bundle = new Bundle();
                bundle.putString("tribe_id", tribeId);
                // The response's exists flag is forwarded as isFirstJoin to the chat screen.
                bundle.putBoolean("isFirstJoin", chatTribeApplyResponse.exists);
                DMNav.from(mContext).withExtras(bundle).toUri("damai://chat_tribe");
                stopProgressDialog();
                // Finishing after navigation drops this join screen from the back stack.
                finish();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                    // On the first not-follow error, the dialog stays open while subscribe runs
                    // and then retries join. After one subscribe, the same error only stops the
                    // dialog and toasts, so the chain cannot loop.
                    if (errorCode.contains("TRIBE_JION_ERROR_NOT_FOLLOW")) {
                        if (!isCallSubscribeInterface) {
                            requestSubcribe();
                        } else {
                            stopProgressDialog();
                            ToastUtil.getInstance().showToast(mContext, errorMsg);
                        }
                    } else {
                        stopProgressDialog();
                        ToastUtil.getInstance().showToast(mContext, errorMsg);
                    }
                } else {
                    stopProgressDialog();
                }
                // Runs for every failure, including session expiry and the not-follow case that
                // leads to a subscribe.
                ErrorReporter.report(ChatXFlushHelper.chatFailArg(joinTribeRequest.getApiName(), errorCode, errorMsg), "-8101", "进群接口失败");
            }
        });
    }

    private void requestSubcribe() {
        final ChatSubscribeRequest subscribeRequest = new ChatSubscribeRequest();
        subscribeRequest.operateType = 1;
        // Target values come from initData; the user must not have left before the info response
        // arrived.
        subscribeRequest.targetId = targetId;
        subscribeRequest.targetType = targetType;
        subscribeRequest.request(new DMMtopRequestListener<ChatSubscribeResponse>(ChatSubscribeResponse.class) {
            @Override
            public void onSuccess(ChatSubscribeResponse chatSubscribeResponse) {
                // Join is retried with the dialog still open from the first attempt. The flag set
                // here makes a second not-follow failure end the chain instead of subscribing
                // again.
                requestJoinTribe();
                isCallSubscribeInterface = true;
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                    ToastUtil.getInstance().showToast(mContext, errorMsg);
                }
                // A subscribe failure ends the chain: the dialog closes, join is not retried and
                // the failure is reported.
                stopProgressDialog();
                ErrorReporter.report(ChatXFlushHelper.chatFailArg(subscribeRequest.getApiName(), errorCode, errorMsg), "-8108", "关注接口失败");
            }
        });
    }
}
