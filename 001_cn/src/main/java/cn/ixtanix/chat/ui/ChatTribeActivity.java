/*
 * Hosts one group chat screen. After the IM login succeeds, it places a chat fragment for the
 * tribe id taken from the launching intent into the wx_chat_container layout. Once that fragment
 * is placed, it fetches the group notice, caches it through ChatNoticeUtil and inserts a notice
 * bar at the top of the same container. A large bar is shown on a first join, and a small bar
 * otherwise when the notice has changed. topView is shared state: it holds whichever bar is
 * current, and the keyboard listener, onPause and the close icons all hide it. Back presses go
 * first to the chat fragment, then to ChatTribeBackUtil on a first join, and only then to the
 * default handling. In every method, a non-null $ipChange receives the call with its arguments and
 * the method's own body is skipped.
 */
package cn.ixtanix.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.chat.listener.OnWxLoginListener;
import cn.ixtanix.chat.manager.ChatContactManager;
import cn.ixtanix.chat.manager.ChatPageManager;
import cn.ixtanix.chat.net.ChatTribeNoticeRequest;
import cn.ixtanix.chat.net.ChatTribeNoticeResponse;
import cn.ixtanix.chat.view.NoticeLayout;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.Random;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import tb.ErrorReporter;
import com.alibaba.fastjson.JSON;
import tb.ChatLogger;
import cn.ixtanix.chat.ut.ChatUTHelper;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.chat.util.ChatNoticeUtil;
import cn.ixtanix.chat.util.ChatTribeBackUtil;

/**
 * 群聊
 *
 */

public class ChatTribeActivity extends DamaiBaseActivity {
    /**
     * Static hook read at the top of every method, including those in the anonymous classes; while
     * it is null, each method runs its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Chat fragment placed by replaceFragment; it stays null until the IM login succeeds, which is
     * why onActivityResult and onBackPressed check it.
     */
    private Fragment mCurrentFrontFragment;
    private String tribeId;//群ID
    /**
     * Notice bar currently at index 0 of wx_chat_container, or null before a notice has been
     * shown; the small bar replaces this reference after removing the old view.
     */
    private View topView;
    private boolean isFirstJoin;// 是否首次进入群聊
    private boolean fromNotification;//判断是否从通知栏进入

    /**
     * The UT page builder is set after super.onCreate, so the base activity exists before tracking
     * is configured.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setDamaiUTKeyBuilder(ChatUTHelper.getInstance().getChatPageBuild("chat_group"));
        }
    }

    /**
     * Layout whose wx_chat_container receives both the chat fragment and the notice bars.
     */
    @Override
    public int getLayoutId() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        } else {
            return R.layout.chat_group_main;
        }
    }

    /**
     * No presenter is used; the body only forwards to the hook.
     */
    @Override
    public void initPresenter() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    /**
     * Order matters: the intent values must be read before login, because the login callbacks use
     * fromNotification and replaceFragment uses tribeId.
     */
    @Override
    public void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.()V", new Object[]{this});
        } else {
            hideBaseLayout();
            getIntentValue();
            initLayoutListener();
            // Login is asynchronous, so the fragment and the notice request start only from
            // onSuccess; nothing is shown in the container before that.
            ChatIMKitHelper.getInstance().loginWangXin(new OnWxLoginListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onSuccess(Object... arg0) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, arg0});
                    } else {
                        // Places the chat fragment and, through it, starts the notice request.
                        replaceFragment();
                    }
                }

                @Override
                public void onProgress(int arg0) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(arg0)});
                    }
                }

                @Override
                public void onError(int errCode, String description) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(errCode), description});
                    } else {
                        // When opened from a notification, a failed login navigates to the home
                        // page and does not call finish; otherwise the user gets a toast and this
                        // screen closes.
                        if (fromNotification) {
                            DMNav.from(mContext).toUri(NavUri.page("home"));
                        } else {
                            ToastUtil.getInstance().showToast(ChatTribeActivity.this, "网络异常，请稍后重试");
                            finish();
                        }
                        // The error code and description are logged in both branches.
                        ChatLogger.log("chat", "errCode = " + errCode + ", description = " + description);
                    }
                }
            });
        }
    }

    /**
     * Screen height in pixels, captured once in initLayoutListener and not updated on rotation.
     */
    public int screenHeight;
    /**
     * Threshold for keyboard detection, set to a third of screenHeight.
     */
    public int keyHeight;

    /**
     * 软键盘显示监听
     */
    private void initLayoutListener() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initLayoutListener.()V", new Object[]{this});
        } else {
            // The default display's height is read here, not the container's height.
            screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
            // Integer division, e.g. a 1920 px screen gives 640, so the container's bottom must
            // rise by more than 640 px to count as the keyboard opening.
            keyHeight = screenHeight / 3;
            // The container is cast to LinearLayout; the notice bars rely on the same cast for
            // addView at index 0.
            LinearLayout linearContainer = (LinearLayout) findViewById(R.id.wx_chat_container);
            linearContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onLayoutChange.(Landroid/view/View;IIIIIIII)V", new Object[]{this, v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)});
                    } else {
                        //现在认为只要控件将 Activity 向上推的高度超过 1/3 屏幕高，就认为软件盘已经显示
                        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                            // Only the large bar shown on a first join is hidden when the keyboard
                            // opens; the zero checks above skip the first layout pass. For
                            // example, a bottom moving from 1800 to 1000 (a change of 800, more
                            // than 640) hides the bar.
                            if (isFirstJoin && topView != null && topView.getVisibility() == View.VISIBLE) {
                                topView.setVisibility(View.GONE);
                            }
                        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {

                        }
                    }
                }
            });
        }
    }

    /**
     * 获取数据
     */
    private void getIntentValue() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("getIntentValue.()V", new Object[]{this});
        } else {
            // All three values keep their defaults (null, false, false) when there is no intent.
            Intent intent = getIntent();
            if (intent != null) {
                tribeId = intent.getStringExtra("tribe_id");
                // ChatTribeBackUtil receives the same id that onBackPressed later checks.
                ChatTribeBackUtil.getInstance().setTribeId(tribeId);
                // The extra defaults to true, and the next line inverts it. With no extra,
                // isFirstJoin ends up false. The inverted value is also what ChatTribeBackUtil
                // receives.
                isFirstJoin = intent.getBooleanExtra("isFirstJoin", true);
                isFirstJoin = !isFirstJoin;
                ChatTribeBackUtil.getInstance().setFirstJoin(isFirstJoin);
                // Read by the login error callback to choose between navigating home and
                // finishing.
                fromNotification = intent.getBooleanExtra("from_notification", false);//通知栏进入聊天界面标记更新
            }
        }
    }


    /**
     * 替换群聊界面
     */
    private void replaceFragment() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("replaceFragment.()V", new Object[]{this});
        } else {
            // With no id, no fragment can be opened, so the screen closes with a toast.
            if (TextUtils.isEmpty(tribeId)) {
                ToastUtil.getInstance().showToast(this, "会话打开失败~");
                finish();
                return;
            }
            // tribeId must parse as a long here; the try block below guards only the second parse
            // and the contact-manager call.
            mCurrentFrontFragment = ChatPageManager.openTribeChatFragment(Long.parseLong(tribeId));
            // A null fragment from ChatPageManager is handled like a missing id.
            if (mCurrentFrontFragment == null) {
                ToastUtil.getInstance().showToast(this, "会话打开失败~");
                finish();
                return;
            }
            // A failure here is only logged; the fragment is still shown.
            try {
                ChatContactManager.instance().openNewMemberCheckChatContent(Long.parseLong(tribeId));
            } catch (Exception e) {
                ChatLogger.logError("ChatTribeActivity", "群ID格式化异常");
            }
            // The login callback may arrive after the activity has begun finishing, so the
            // transaction and the notice request are skipped then. commitAllowingStateLoss avoids
            // the exception a normal commit throws after the state is saved.
            if (!isActivityFinsihed()) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.wx_chat_container, mCurrentFrontFragment).commitAllowingStateLoss();
                // Starting the notice request only now ensures that the bar inserted at index 0
                // sits above the chat fragment.
                requestNotice();
            }
        }
    }

    /**
     * 大公告栏
     */
    private void initNoticeLargeView(final ChatTribeNoticeResponse response) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initNoticeLargeView.(Lcn/ixtanix/chat/net/ChatTribeNoticeResponse;)V", new Object[]{this, response});
        } else {
            // Unlike the small bar, any existing topView is not removed first.
            topView = LayoutInflater.from(this).inflate(R.layout.chat_notice_large, null);
            ((LinearLayout) findViewById(R.id.wx_chat_container)).addView(topView, 0);
            ImageView imageView = (ImageView) topView.findViewById(R.id.image_avatar);
            // The avatar shows a default head until loaded, and the circle processor is given 2 dp
            // and white.
            ImageLoader2.getInstance().with(this).load(response.tribeAvatar)
                    .placeholder(R.drawable.aliwx_head_default)
                    .bitmapProcessors(new BitmapProcessor[]{new DMCropCircleBitmapProcessor(DensityUtil.dip2px(mContext, 2.0F), mContext.getResources().getColor(R.color.color_ffffff))})
                    .into(imageView);
            DMIconFontTextView iconView = (DMIconFontTextView) topView.findViewById(R.id.icon_close);
            TextView tvNoticeViewMore = (TextView) topView.findViewById(R.id.chat_tribe_notice_viewmore);
            // "View more" appears only when the response carries a notice URL.
            tvNoticeViewMore.setVisibility(TextUtils.isEmpty(response.noticeUrl) ? View.GONE : View.VISIBLE);
            TextView poemView = (TextView) topView.findViewById(R.id.text_poem);
            String[] strlist = getResources().getStringArray(R.array.chat_notice);
            // Picks a uniform index from 0 to length minus 1 of the chat_notice string array.
            poemView.setText(strlist[new Random().nextInt(strlist.length)]);//随机一句诗
            NoticeLayout noticeView = (NoticeLayout) topView.findViewById(R.id.text_notice);
            // Notice width is screen width minus 72 dp; for example 1080 px at density 3 gives
            // 1080 − 216 = 864 px.
            noticeView.displayWidth(DensityUtil.getDisplayMetrics((Context) mContext).widthPixels - DensityUtil.dpToPx(mContext, 72.0F));
            noticeView.setMaxLines(4);//设置显示4行
            noticeView.setContent(response.notice);
            ChatNoticeUtil.setOnNoticeViewClickListener(mContext, noticeView, response.notice);
            // Closing hides the bar but keeps it in the container, so later hides from the
            // keyboard or onPause have the same effect.
            iconView.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else {
                        topView.setVisibility(View.GONE);
                    }
                }
            });
            // Opens the webview page with the notice URL as the "url" extra; the response is
            // captured as final for this listener.
            tvNoticeViewMore.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", response.noticeUrl);
                        DMNav.from(ChatTribeActivity.this).withExtras(bundle).toUri(NavUri.page("webview"));
                    }
                }
            });
        }
    }

    /**
     * 小公告栏
     */
    private void initNoticeSmallView(final ChatTribeNoticeResponse response) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initNoticeSmallView.(Lcn/ixtanix/chat/net/ChatTribeNoticeResponse;)V", new Object[]{this, response});
        } else {
            // Removing the previous bar first keeps at most one bar at the top when the notice is
            // refreshed, for example after onActivityResult.
            if (topView != null) {
                ((LinearLayout) findViewById(R.id.wx_chat_container)).removeView(topView);
            }
            // Builds the same content as the large bar except for the avatar and the random poem
            // line.
            topView = LayoutInflater.from(this).inflate(R.layout.chat_notice_small, null);
            ((LinearLayout) findViewById(R.id.wx_chat_container)).addView(topView, 0);
            DMIconFontTextView iconView = (DMIconFontTextView) topView.findViewById(R.id.icon_close);
            TextView tvNoticeViewMore = (TextView) topView.findViewById(R.id.chat_tribe_notice_viewmore);
            tvNoticeViewMore.setVisibility(TextUtils.isEmpty(response.noticeUrl) ? View.GONE : View.VISIBLE);
            NoticeLayout noticeView = (NoticeLayout) topView.findViewById(R.id.text_notice);
            noticeView.displayWidth(DensityUtil.getDisplayMetrics((Context) mContext).widthPixels - DensityUtil.dpToPx(mContext, 72.0F));
            noticeView.setMaxLines(4);//设置显示4行
            noticeView.setContent(response.notice);
            ChatNoticeUtil.setOnNoticeViewClickListener(mContext, noticeView, response.notice);
            iconView.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else {
                        topView.setVisibility(View.GONE);
                    }
                }
            });
            tvNoticeViewMore.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", response.noticeUrl);
                        DMNav.from(ChatTribeActivity.this).withExtras(bundle).toUri(NavUri.page("webview"));
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            // The bar is hidden before pausing, and nothing makes it visible again on resume.
            if (topView != null) {
                topView.setVisibility(View.GONE);
            }
            super.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Results are passed on to the chat fragment so that screens it launched also get
            // their replies.
            if (mCurrentFrontFragment != null) {
                mCurrentFrontFragment.onActivityResult(requestCode, resultCode, data);
            }
            // Only RESULT_OK for request 10002 refreshes the notice; other codes are handled only
            // by the super call and the fragment.
            if (resultCode == Activity.RESULT_OK && requestCode == 10002) {//群公告更新
                if (data != null) {
                    if (data.getBooleanExtra("tribe_notice_update", false)) {//更新公告栏
                        // Rebuilds the response from the notice JSON cached by ChatNoticeUtil for
                        // this tribe, not from the network.
                        ChatTribeNoticeResponse response = JSON.parseObject(ChatNoticeUtil.getNoticeInfo(mContext, tribeId), ChatTribeNoticeResponse.class);
                        if (response != null) {
                            initNoticeSmallView(response);
                        }
                    }
                } else {
                    // A RESULT_OK for 10002 without data closes this screen.
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else {
            // The chat fragment gets the first chance at back and stops further handling by
            // returning true; the check is skipped before the fragment exists or while it is
            // hidden.
            if (mCurrentFrontFragment != null && mCurrentFrontFragment.isVisible() && mCurrentFrontFragment instanceof ChattingFragment) {
                if (((ChattingFragment) mCurrentFrontFragment).onBackPressed()) {
                    return;
                }
            }
            // On a first join with no conversation setting stored, ChatTribeBackUtil takes over
            // back handling instead of the default finish.
            if (isFirstJoin && !TextUtils.isEmpty(tribeId) && !ChatContactManager.instance().getTribeRemindStatus(tribeId)) {
                ChatTribeBackUtil.getInstance().showMsgNotificationDialog(this);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Header clicks are ignored unless the hook is set.
     */
    @Override
    public void dealHeaderClick(int headerType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, new Integer(headerType)});
        }
    }

    /**
     * Returns null, so no title text is provided.
     */
    @Override
    public String setTitle() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this});
        } else {
            return null;
        }
    }

    /**
     * handleError, onLoadStart and onLoadFinish have no body beyond the hook.
     */
    @Override
    public void handleError(int errorType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(errorType)});
        }

    }

    @Override
    public void onLoadStart() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onLoadStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onLoadFinish() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onLoadFinish.()V", new Object[]{this});
        }
    }

    /**
     * 请求群公告
     */
    private void requestNotice() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("requestNotice.()V", new Object[]{this});
        } else {
            // final so that onFail can read the API name from the same request.
            final ChatTribeNoticeRequest request = new ChatTribeNoticeRequest();
            request.tribeId = tribeId;
            // The request is sent without showing a login screen.
            request.showLoginUI(false);
            request.request(new DMMtopRequestListener<ChatTribeNoticeResponse>(ChatTribeNoticeResponse.class) {
                public static transient IpChange $ipChange;

                @Override
                public void onSuccess(ChatTribeNoticeResponse response) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onSuccess.(Lcn/ixtanix/chat/net/ChatTribeNoticeResponse;)V", new Object[]{this, response});
                    } else {
                        // A null response or an empty notice leaves the screen without any bar.
                        if (response != null && !TextUtils.isEmpty(response.notice)) {
                            // On a first join, the notice is cached and shown in full every time.
                            if (isFirstJoin) {//首次进入显示大公告
                                //缓存公告后显示公告栏
                                ChatNoticeUtil.setNoticeInfo(ChatTribeActivity.this, tribeId, response);
                                initNoticeLargeView(response);
                            } else {
                                //公告有变化时显示小公告栏
                                if (ChatNoticeUtil.getNoticeInfoIsUpdate(ChatTribeActivity.this, tribeId, response)) {
                                    // The new notice is cached before the small bar is built, so
                                    // onActivityResult later reads this same version.
                                    ChatNoticeUtil.setNoticeInfo(ChatTribeActivity.this, tribeId, response);
                                    initNoticeSmallView(response);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFail(String errCode, String errMsg) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errCode, errMsg});
                    } else {
                        // Failures are reported, with the API name, code and message, and no bar
                        // is shown.
                        String value = ChatXFlushHelper.chatFailArg(request.getApiName(), errCode, errMsg);
                        ErrorReporter.report(value, "-8107", "群公告接口失败");
                    }
                }
            });
        }

    }

    /**
     * Runs the matching super method chosen by the hash code of the passed name; the arguments are
     * unpacked from os in order, and an unknown name throws InstantReloadException. It always
     * returns null.
     */
    public static Object ipc$super(ChatTribeActivity activity, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -641568046:
                activity.super$onCreate((Bundle) os[0]);
                break;
            case 143326307:
                activity.super$onBackPressed();
                break;
            case 797441118:
                activity.super$onPause();
                break;
            case 1257714799:
                activity.super$onActivityResult(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
                        (Intent) os[2]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "cn/ixtanix/chat/ui/ChatTribeActivity"));
        }
        return null;
    }

    /**
     * The four super$ methods call the parent implementation directly, so ipc$super can reach it.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
