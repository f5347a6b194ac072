/*
 * Opens a one-to-one chat with the user whose id arrives in the launching Intent. initView reads
 * the extras and then either logs in to the chat service at once, when launched from the chat list
 * or a notification, or first checks a per-device registration record and, if that is absent,
 * sends a registration request whose success leads to the same login. A successful login puts the
 * chat fragment into the container and shows or hides a fraud-prompt tip, depending on whether the
 * tip was dismissed for this user. mUserId, mCurrentFrontFragment and mTipLayout are shared across
 * these steps, and back presses and activity results are forwarded to the chat fragment. Every
 * method first hands its call to the static $ipChange hook when that is set and then skips its own
 * body.
 */
package cn.ixtanix.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.chat.listener.OnWxLoginListener;
import cn.ixtanix.chat.manager.ChatPageManager;
import cn.ixtanix.chat.net.ChatWangXinRegisterReponse;
import cn.ixtanix.chat.net.ChatWangXinRegisterRequest;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;

import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import cn.ixtanix.chat.util.ChatTipUtil;
import tb.ChatLogger;
import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import tb.ErrorReporter;
import cn.ixtanix.chat.ut.ChatUTHelper;
import cn.ixtanix.chat.util.ChatRegisterUtil;
import cn.ixtanix.util.ToastUtil;

public class ChatPersonalActivity extends DamaiBaseActivity {
    /**
     * Static hook. When it is non-null, each method passes its signature string and arguments to
     * ipc$dispatch and returns without running its own body, returning the hook's result where a
     * value is needed.
     */
    public static transient IpChange $ipChange;

    /**
     * Id of the other party, read from the "user_id" extra. It is used to open the chat fragment
     * and as the key for both the registration record and the tip-dismissed record. It stays null
     * if the Intent is null or lacks the extra.
     */
    private String mUserId;
    /**
     * Set from the "fromChatList" extra, default false. If either this or fromNotification is
     * true, initView skips the registration check.
     */
    private boolean mFromChatList;
    /**
     * Also changes how a login failure is handled: from a notification the user is sent to the
     * home page instead of seeing a toast while the activity closes.
     */
    private boolean fromNotification;
    /**
     * Fragment placed in R.id.wx_chat_container. It is null until replaceFragment succeeds, and
     * while it is null onBackPressed and onActivityResult only run the base behaviour.
     */
    private Fragment mCurrentFrontFragment;

    private TextView mIKnowBtn;
    private FrameLayout mTipLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Sets the analytics page key for this screen from a builder made for the private-chat
        // page name.
        setDamaiUTKeyBuilder(ChatUTHelper.getInstance().getChatPageBuild("chat_private"));
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        // Returns the hook's boxed int when the hook is set, otherwise the personal-chat layout
        // id.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue() : R.layout.chat_personal_main;
    }

    @Override
    public void initPresenter() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public void dealHeaderClick(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, new Integer(id)});
        }
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // Order matters. getIntentValue must fill mUserId and the flags before the branch below,
        // and initTip must bind mTipLayout before any login success reaches replaceFragment, which
        // sets its visibility.
        hideBaseLayout();
        getIntentValue();
        initTip();
        // Entries from the chat list or a notification go straight to login. Every other entry
        // goes through the registration check first.
        if (this.mFromChatList || this.fromNotification) {
            openPersonalChatting();
        } else {
            loginOrRegisterWangXin();
        }
    }

    private void initTip() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initTip.()V", new Object[]{this});
            return;
        }
        this.mTipLayout = (FrameLayout) findViewById(R.id.chat_fraud_prompt_tip);
        this.mIKnowBtn = (TextView) findViewById(R.id.chat_fraud_prompt_tip_close_btn);
        // The activity itself is the click listener, so clicks on the close button arrive in
        // onClick below.
        this.mIKnowBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        super.onClick(view);
        if (view.getId() == R.id.chat_fraud_prompt_tip_close_btn) {
            // Records the dismissal for this user id, so later calls to replaceFragment keep the
            // tip GONE for the same user.
            ChatTipUtil.addTipAlreadyUserId(this.mContext, this.mUserId);
            this.mTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called from initView, from loginOrRegisterWangXin and after a successful registration. Each
     * call starts its own login.
     */
    private void openPersonalChatting() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openPersonalChatting.()V", new Object[]{this});
            return;
        }
        // The login result arrives through this listener. Only onSuccess opens the chat. onError
        // either navigates home or closes the screen, and onProgress does nothing beyond the hook.
        ChatIMKitHelper.getInstance().loginWangXin(new OnWxLoginListener() {
                                                 public static transient IpChange $ipChange;

                                                 @Override
                                                 public void onSuccess(Object... objArray) {
                                                     IpChange ipChange = $ipChange;
                                                     if (ipChange != null) {
                                                         ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, objArray});
                                                         return;
                                                     }
                                                     ChatPersonalActivity.this.replaceFragment();
                                                 }

                                                 @Override
                                                 public void onError(int errorCode, String msg) {
                                                     IpChange ipChange = $ipChange;
                                                     if (ipChange != null) {
                                                         ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(errorCode), msg});
                                                         return;
                                                     }
                                                     if (ChatPersonalActivity.this.fromNotification) {
                                                         // Navigates to the home page URI. On this path the
                                                         // activity is not finished here.
                                                         DMNav.from(ChatPersonalActivity.this.mContext).toUri(NavUri.page("home"));
                                                     } else {
                                                         ToastUtil.getInstance().showToast(ChatPersonalActivity.this, "网络异常，请稍后重试");
                                                         ChatPersonalActivity.this.finish();
                                                     }
                                                     // Logged on both failure paths, with the code and
                                                     // message from the login call.
                                                     ChatLogger.log("chat", "errCode = " + errorCode + ", description = " + msg);
                                                 }

                                                 @Override
                                                 public void onProgress(int progress) {
                                                     IpChange ipChange = $ipChange;
                                                     if (ipChange != null) {
                                                         ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                                                     }
                                                 }
                                             }
        );
    }

    private void replaceFragment() {
        IpChange ipChange = $ipChange;
        // Visible unless the tip was closed.
        int n = View.VISIBLE;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceFragment.()V", new Object[]{this});
            return;
        }
        // Asks the page manager for the chat fragment for mUserId. A null result means the chat
        // could not be opened, so a toast is shown and the activity closes.
        this.mCurrentFrontFragment = ChatPageManager.openPersonalChatFragment(this.mUserId);
        if (this.mCurrentFrontFragment == null) {
            ToastUtil.getInstance().showToast(this, "会话打开失败~");
            this.finish();
            return;
        }
        // When isActivityFinsihed reports true, the method returns before the transaction and
        // leaves the tip untouched.
        if (this.isActivityFinsihed()) return;
        // commitAllowingStateLoss lets the replace go through even if the login callback arrives
        // after the activity state was saved, at the cost of possibly losing this change on
        // restore.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.wx_chat_container, this.mCurrentFrontFragment).commitAllowingStateLoss();
        FrameLayout frameLayout = this.mTipLayout;
        // Once the tip has been closed for this user it stays GONE. Otherwise it is shown.
        if (ChatTipUtil.isShowed(this.mContext, this.mUserId)) {
            n = View.GONE;
        }
        frameLayout.setVisibility(n);
    }

    private void getIntentValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getIntentValue.()V", new Object[]{this});
            return;
        }
        // Missing extras fall back to null for the user id and to false for both flags.
        Intent intent = getIntent();
        if (intent != null) {
            this.mUserId = intent.getStringExtra("user_id");
            this.mFromChatList = intent.getBooleanExtra("fromChatList", false);
            this.fromNotification = intent.getBooleanExtra("from_notification", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results also go to the chat fragment once it exists. Before that, only the base class
        // handles them.
        if (this.mCurrentFrontFragment != null) {
            this.mCurrentFrontFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        // The fragment gets the first chance at the back press only while it is visible and is a
        // ChattingFragment. A true return means it consumed the press, so the activity stays open.
        if (this.mCurrentFrontFragment != null && this.mCurrentFrontFragment.isVisible() && this.mCurrentFrontFragment instanceof ChattingFragment) {
            if (((ChattingFragment) this.mCurrentFrontFragment).onBackPressed()) return;
        }
        super.onBackPressed();
    }

    /**
     * Like onLoadStart and onLoadFinish below, this has no body beyond the hook dispatch, so error
     * codes from the base class cause no action here.
     */
    @Override
    public void handleError(int code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(code)});
            return;
        }
    }

    @Override
    public void onLoadStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadStart.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public void onLoadFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadFinish.()V", new Object[]{this});
            return;
        }
    }

    /**
     * 登录旺信 或者 注册旺信
     */
    private void loginOrRegisterWangXin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loginOrRegisterWangXin.()V", new Object[]{this});
            return;
        }
        // The registration record is kept per device and per user id. A hit skips the network
        // request.
        boolean isRegistered = ChatRegisterUtil.haveRegistered(mContext, mUserId);
        if (isRegistered) {
            openPersonalChatting();
            ChatLogger.log("register", "已经在本机注册过，直接打开聊天窗口");
        } else {
            //注册
            requestRegisterOtherUserToWX();
            // The progress dialog is shown after the request is sent, and either callback of
            // requestRegisterOtherUserToWX closes it.
            startProgressDialog();
            ChatLogger.log("register", "没有在本机注册过，先注册再打开窗口");
        }
    }

    /**
     * 注册到旺信
     */
    private void requestRegisterOtherUserToWX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestRegisterOtherUserToWX.()V", new Object[]{this});
            return;
        }
        final ChatWangXinRegisterRequest registerRequest = new ChatWangXinRegisterRequest();
        // The request carries only the other user's id.
        registerRequest.otherUserId = mUserId;
        registerRequest.showLoginUI(false);
        registerRequest.request(new DMMtopRequestListener<ChatWangXinRegisterReponse>(ChatWangXinRegisterReponse.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(ChatWangXinRegisterReponse response) {
                IpChange succObj = $ipChange;
                if (succObj != null) {
                    succObj.ipc$dispatch("onSuccess.(Lcn/ixtanix/chat/net/ChatWangXinRegisterReponse;)V",
                        new Object[]{this, response});
                    return;
                }
                //注册成功后，立马登录 IM
                openPersonalChatting();
                // Stores the registration record, so the next entry for this user goes straight to
                // login through loginOrRegisterWangXin.
                ChatRegisterUtil.setRegisterUserCode(ChatPersonalActivity.this.mContext, mUserId);
                stopProgressDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                IpChange failObj = $ipChange;
                if (failObj != null) {
                    failObj.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                    return;
                }
                // On failure the server's message is shown and the screen closes. The failure is
                // then reported with the request's API name, code and message under a fixed error
                // id.
                ToastUtil.getInstance().showToast(mContext, msg);
                finish();
                stopProgressDialog();
                ErrorReporter.report(ChatXFlushHelper.chatFailArg(registerRequest.getApiName(), code, msg), "-8109", "聊天注册接口失败");

            }
        });

    }

    @Override
    public String setTitle() {
        IpChange ipChange = $ipChange;
        // The title is null unless the hook returns one.
        return ipChange != null ? (String) ipChange.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this}) : null;
    }

    /**
     * Lets the hook reach the superclass versions of the four overridden methods that call super.
     * The case is chosen by the hash of the signature string, and any other signature throws
     * InstantReloadException naming the signature, its hash and this class.
     */
    public static Object ipc$super(ChatPersonalActivity activity, String methodSignature, Object... args) throws InstantReloadException {
        switch (methodSignature.hashCode()) {
            case -1912803358:
                activity.super$onClick((View) args[0]);
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            case 143326307:
                activity.super$onBackPressed();
                break;
            case 1257714799:
                activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        (Intent) args[2]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "cn/ixtanix/chat/ui/ChatPersonalActivity"));
        }
        return null;
    }

    /**
     * Each super$ method exposes one superclass call to ipc$super, because code outside the class
     * cannot invoke super on an instance.
     */
    private void super$onClick(View view) {
        super.onClick(view);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
