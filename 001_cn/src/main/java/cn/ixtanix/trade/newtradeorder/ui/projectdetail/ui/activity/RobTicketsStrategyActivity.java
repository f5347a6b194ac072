/*
 * Shows a preparation screen for one project's ticket purchase, with a title, a blurred poster
 * background, a notice pop-up layer, a real-name status block and shortcuts to the customer and
 * address lists. Intent extras are read first, then views and click listeners are wired, and
 * initData fills the screen from those extras. When real-name status is required and the user is
 * logged in, each onResume requests the status and redraws the status block from the reply. The
 * notice pop-up is a fragment placed in a frame container; a tap on the container, Back or
 * onComplete removes it, and a delayed handler message then hides the container.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.image.ImageUtils;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.model.RealNameAuthStatusBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCompleteListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.NoticeMatter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.request.RealNameVerifyStatusRequest;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment.ProjectNoticeMatterFragment;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.bitmap.BitmapProcessor;

import tb.ChatLogger;
import tb.ColorUtil;
import cn.ixtanix.login.LoginManager;
import tb.NavUrls;
import tb.StatusBarHelper;

/**
 * Most methods start by checking $ipChange. When it is non-null, the call is forwarded with a
 * method-signature string and an argument array, and the local body is skipped.
 */
public class RobTicketsStrategyActivity extends DamaiBaseActivity implements OnCompleteListener {
    /**
     * When non-null, it receives every forwarded call. A forwarded call returns whatever this
     * object gives back instead of running the code below it.
     */
    public static transient IpChange $ipChange;
    /**
     * Request codes 4118–4120 are passed to the login page. onActivityResult matches them by their
     * literal values, not by these names.
     */
    private static final int LOGIN_FOR_ADD_ADDRESS = 4119;
    private static final int LOGIN_FOR_ADD_CUSTOMER = 4118;
    private static final int LOGIN_FOR_AUTH = 4120;
    /**
     * Both sending and handling use the literal 115, so this value must stay equal to those
     * literals.
     */
    private static final int MSG_REMOVE_POP_LAYER = 115;
    private static final String TAG = RobTicketsStrategyActivity.class.getSimpleName();
    private View mAuthDivider;
    /**
     * Starts false and is set only from a status reply. While it is false, the status rows stay
     * visible, the auth click is active and onResume keeps requesting the status.
     */
    private boolean mAuthVerification;
    FrameLayout mFlvPopupLayer;
    private ImageView mIvBackgroundMask;
    private ImageView mIvBlurBackground;
    private ImageView mIvRealNameAuthIndicator;
    private LinearLayout mLvAuthStatusContainer;
    private LinearLayout mLvNoticeMatter;
    private LinearLayout mLvPreFillAddress;
    private LinearLayout mLvPreFillCustomers;
    private LinearLayout mLvRealNameAuthModule;
    /**
     * A raw extra. Only a case-insensitive "true" enables the real-name module.
     */
    private String mNeedRealNameCertified;
    /**
     * Stays null when the intent has no "noticeMatter" extra, and then the notice row does nothing
     * when tapped.
     */
    private NoticeMatter mNoticeMatter;
    private View.OnClickListener mOnNoticeMatterClickListener;
    private View.OnClickListener mOnPreFillAddressClickListener;
    private View.OnClickListener mOnPreFillCustomersClickListener;
    private View.OnClickListener mOnRealNameAuthClickListener;
    private View.OnClickListener mOnTitleBackClickListener;
    /**
     * Keeps the last notice fragment even after it is removed, so onBackPressed checks isVisible
     * rather than null.
     */
    private Fragment mPopLayerFragment;
    /**
     * Created during construction with the no-argument Handler constructor, so it uses the looper
     * of the thread that built the activity.
     */
    private Handler mPopLayerHandler = new PopLayerHandler(this);
    /**
     * Holds 0 when the intent has no "projectId" extra.
     */
    private long mProjectId;
    private String mProjectName;
    private String mProjectPosterUrl;
    private String mRealNameTip;
    private View mStatusBarGap;
    private TextView mTvAuthStatus;
    private DMIconFontTextView mTvAuthStatusIndicator;
    private TextView mTvAuthTips;
    private TextView mTvTitle;
    private DMIconFontTextView mTvTitleBack;

    @Override
    public void dealHeaderClick(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    @Override
    public void handleError(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public String setTitle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this}) : null;
    }

    /** Hides the pop-up layer container once the pop layer fragment has been removed. */
    private static class PopLayerHandler extends Handler {
        public static transient IpChange $ipChange;
        /**
         * Strong reference used only to reach mFlvPopupLayer when message 115 arrives.
         */
        private final RobTicketsStrategyActivity activity;

        PopLayerHandler(RobTicketsStrategyActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, message});
                return;
            }
            super.handleMessage(message);
            switch (message.what) {
                case 115:
                    // The container is hidden only if it is still VISIBLE. Otherwise the
                    // message has no effect.
                    if (this.activity.mFlvPopupLayer != null && this.activity.mFlvPopupLayer.getVisibility() == View.VISIBLE) {
                        this.activity.mFlvPopupLayer.setVisibility(View.GONE);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        /**
         * Maps a method name's hash code to the matching superclass call. handleMessage is the
         * only supported name; any other name throws InstantReloadException, which reports the
         * name and the hash.
         */
        public static Object ipc$super(PopLayerHandler handler, String method, Object... args) throws InstantReloadException {
            switch (method.hashCode()) {
                case 673877017:
                    handler.super$handleMessage((Message) args[0]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            method, Integer.valueOf(method.hashCode()),
                            "cn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/activity/RobTicketsStrategyActivity$1"));
            }
        }

        /**
         * Lets the static ipc$super reach Handler.handleMessage for this instance.
         */
        private void super$handleMessage(Message message) {
            super.handleMessage(message);
        }
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue() : R.layout.activity_rob_ticket_strategy_layout;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        hideBaseLayout();
        initExtraData();
        initViews();
        initListeners();
        setupListeners();
        initData();
    }

    private void initExtraData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initExtraData.()V", new Object[]{this});
            return;
        }
        Intent intent = getIntent();
        // 0 when missing. The value is forwarded only to the notice fragment.
        this.mProjectId = intent.getLongExtra("projectId", 0);
        this.mNeedRealNameCertified = intent.getStringExtra("needRealNameCertified");
        this.mRealNameTip = intent.getStringExtra("realNameTip");
        this.mProjectPosterUrl = intent.getStringExtra("projectPosterUrl");
        this.mProjectName = intent.getStringExtra("projectName");
        // The cast runs only for a non-null extra. A Parcelable of another type would throw
        // ClassCastException here.
        Parcelable parcelableExtra = intent.getParcelableExtra("noticeMatter");
        if (parcelableExtra != null) {
            this.mNoticeMatter = (NoticeMatter) parcelableExtra;
        }
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
            return;
        }
        this.mIvBlurBackground = (ImageView) findViewById(R.id.project_blur_poster_iv);
        this.mIvBackgroundMask = (ImageView) findViewById(R.id.project_poster_mask_iv);
        this.mStatusBarGap = findViewById(R.id.ticket_rob_title_status_bar_gap);
        this.mTvTitleBack = (DMIconFontTextView) findViewById(R.id.ticket_rob_title_back_tv);
        this.mTvTitle = (TextView) findViewById(R.id.ticket_rob_title_tv);
        // On Marshmallow and later, the gap view is given the status-bar height and shown. On
        // earlier versions it is hidden and StatusBarHelper gets a different set of arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.mStatusBarGap != null) {
                this.mStatusBarGap.getLayoutParams().height = StatusBarHelper.getStatusBarHeight(this);
                this.mStatusBarGap.setVisibility(View.VISIBLE);
            }
            StatusBarHelper.setStatusBar(this, true, -1);
        } else {
            StatusBarHelper.setStatusBar(this, false, -16777216);
            if (this.mStatusBarGap != null) {
                this.mStatusBarGap.setVisibility(View.GONE);
            }
        }
        this.mLvNoticeMatter = (LinearLayout) findViewById(R.id.ticket_rob_notice_matter_lv);
        this.mLvRealNameAuthModule = (LinearLayout) findViewById(R.id.ticket_rob_auth_module_lv);
        this.mIvRealNameAuthIndicator = (ImageView) findViewById(R.id.real_name_auth_indicator_iv);
        this.mLvAuthStatusContainer = (LinearLayout) findViewById(R.id.ticket_rob_auth_status_lv);
        this.mTvAuthStatus = (TextView) findViewById(R.id.ticket_rob_real_name_auth_status_tv);
        this.mTvAuthStatusIndicator = (DMIconFontTextView) findViewById(R.id.ticket_rob_real_name_auth_indicator_tv);
        this.mAuthDivider = findViewById(R.id.ticket_rob_auth_divider);
        this.mTvAuthTips = (TextView) findViewById(R.id.ticket_rob_auth_tips);
        this.mLvPreFillCustomers = (LinearLayout) findViewById(R.id.ticket_rob_pre_fill_customers_lv);
        this.mLvPreFillAddress = (LinearLayout) findViewById(R.id.ticket_rob_pre_fill_address_lv);
        this.mFlvPopupLayer = (FrameLayout) findViewById(R.id.popup_layer_container_flv);
    }

    private void initListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initListeners.()V", new Object[]{this});
            return;
        }
        // Each listener only forwards to a private method, and is kept in a field so
        // setupListeners can attach it.
        this.mOnTitleBackClickListener = new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // Goes through onBackPressed so that an open pop layer is closed before the
                // activity finishes.
                RobTicketsStrategyActivity.this.onBackPressed();
            }
        };
        this.mOnNoticeMatterClickListener = new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                RobTicketsStrategyActivity.this.showNoticeMatterPopLayer();
            }
        };
        this.mOnRealNameAuthClickListener = new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                RobTicketsStrategyActivity.this.toRealNameAuthenticate();
            }
        };
        this.mOnPreFillCustomersClickListener = new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                RobTicketsStrategyActivity.this.toCustomerList();
            }
        };
        this.mOnPreFillAddressClickListener = new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                RobTicketsStrategyActivity.this.toAddressList();
            }
        };
    }

    private void setupListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupListeners.()V", new Object[]{this});
            return;
        }
        // These views are used without null checks, so each id must exist in the layout or this
        // line throws NullPointerException.
        this.mTvTitleBack.setOnClickListener(this.mOnTitleBackClickListener);
        this.mLvNoticeMatter.setOnClickListener(this.mOnNoticeMatterClickListener);
        this.mLvRealNameAuthModule.setOnClickListener(this.mOnRealNameAuthClickListener);
        this.mLvPreFillCustomers.setOnClickListener(this.mOnPreFillCustomersClickListener);
        this.mLvPreFillAddress.setOnClickListener(this.mOnPreFillAddressClickListener);
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // With an empty name, the title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(this.mProjectName)) {
            this.mTvTitle.setText(this.mProjectName);
        }
        // When shown, the status rows appear at once because mAuthVerification is false until a
        // status reply sets it.
        if (needRealNameAuth()) {
            this.mLvRealNameAuthModule.setVisibility(View.VISIBLE);
            updateRealNameAuthStatus();
        } else {
            this.mLvRealNameAuthModule.setVisibility(View.GONE);
        }
        loadProjectPoster();
    }

    private void updateRealNameAuthStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateRealNameAuthStatus.()V", new Object[]{this});
        } else if (this.mAuthVerification) {
            this.mLvAuthStatusContainer.setVisibility(View.GONE);
            this.mAuthDivider.setVisibility(View.GONE);
            this.mTvAuthTips.setVisibility(View.GONE);
        } else {
            this.mLvAuthStatusContainer.setVisibility(View.VISIBLE);
            this.mAuthDivider.setVisibility(View.VISIBLE);
            this.mTvAuthTips.setVisibility(View.VISIBLE);
            // Prefixes the tip with a bullet; for example, a tip "X" is shown as "• X".
            this.mTvAuthTips.setText("• " + this.mRealNameTip);
        }
    }

    /**
     * An empty or missing URL loads nothing, so the background views keep their layout defaults.
     */
    private void loadProjectPoster() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadProjectPoster.()V", new Object[]{this});
        } else if (!TextUtils.isEmpty(this.mProjectPosterUrl)) {
            // The same drawable serves as placeholder and as error image. The success and failure
            // callbacks affect only the background and the log.
            ImageLoader2.getInstance().load(this.mProjectPosterUrl).setBitmapProcessors(new BitmapProcessor[]{new DMRoundedCornersBitmapProcessor(4, 0)}).placeholder(R.drawable.uikit_default_image_bg_trans_white).error(R.drawable.uikit_default_image_bg_trans_white).successListener(new DMImageCreator.DMImageSuccListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onSuccess(DMImageCreator.SuccessEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/common/image/DMImageCreator$c;)V", new Object[]{this, event});
                    } else if (event != null && event.bitmap != null) {
                        ChatLogger.log(RobTicketsStrategyActivity.TAG, "load Project Image success");
                        Bitmap bitmap = event.bitmap;
                        // If blurring returns null, the blurred background is left as it was. The
                        // mask colour below is still derived from the unblurred bitmap.
                        Bitmap blurredBitmap = ImageUtils.BlurBitmap(RobTicketsStrategyActivity.this, bitmap, 20);
                        if (blurredBitmap != null) {
                            RobTicketsStrategyActivity.this.mIvBlurBackground.setImageBitmap(blurredBitmap);
                        }
                        RobTicketsStrategyActivity.this.mIvBackgroundMask.setBackgroundColor(ColorUtil.getMaskColor(0.7f, bitmap));
                    }
                }
            }).failListener(new DMImageCreator.DMImageFailListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onFail(DMImageCreator.FailEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFail.(Lcn/ixtanix/common/image/DMImageCreator$b;)V", new Object[]{this, event});
                    } else {
                        // Failure only logs, so the background stays at its defaults.
                        ChatLogger.log(RobTicketsStrategyActivity.TAG, "load Project Image failed");
                    }
                }
            }).fetch();
        }
    }

    private void startLoginActivityForResult(int requestCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startLoginActivityForResult.(I)V", new Object[]{this, new Integer(requestCode)});
        } else {
            // The request code comes back in onActivityResult, which decides whether to retry the
            // action that needed login.
            DMNav.from(this).forResult(requestCode).toUrl(NavUrls.loginUrl());
        }
    }

    private void showNoticeMatterPopLayer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showNoticeMatterPopLayer.()V", new Object[]{this});
        } else if (this.mNoticeMatter != null && this.mNoticeMatter.getNoticeList() != null && !this.mNoticeMatter.getNoticeList().isEmpty()) {
            // Replaces mPopLayerFragment each time, so onBackPressed and onComplete always dismiss
            // the newest fragment.
            this.mPopLayerFragment = ProjectNoticeMatterFragment.newInstance(this.mProjectId, 0, this.mNoticeMatter);
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            fragmentTransaction.replace(R.id.popup_layer_container_flv, this.mPopLayerFragment);
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved, at the cost of not restoring it.
            fragmentTransaction.commitAllowingStateLoss();
            // Installed on every show. A tap that reaches the container itself dismisses whichever
            // fragment mPopLayerFragment holds at the moment of the tap.
            this.mFlvPopupLayer.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    RobTicketsStrategyActivity.this.dismissPopLayerFragment(RobTicketsStrategyActivity.this.mPopLayerFragment);
                }
            });
            // Shown only after the commit is queued. Only message 115 hides it again.
            this.mFlvPopupLayer.setVisibility(View.VISIBLE);
        }
    }

    private void dismissPopLayerFragment(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dismissPopLayerFragment.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
            return;
        }
        // Removal is skipped for a null fragment, a detached fragment or a finishing activity.
        // Message 115 is still posted in each of those cases.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        Message obtainMessage = this.mPopLayerHandler.obtainMessage();
        obtainMessage.what = 115;
        // The container stays visible for 400 ms after removal starts. Repeated dismissals queue
        // several messages, but the handler acts only while the container is VISIBLE.
        this.mPopLayerHandler.sendMessageDelayed(obtainMessage, 400);
    }

    private FragmentTransaction getFragmentTransaction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FragmentTransaction) ipChange.ipc$dispatch("getFragmentTransaction.()Landroid/support/v4/app/FragmentTransaction;", new Object[]{this});
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // setCustomAnimations takes enter, exit, popEnter and popExit, so adds slide in from the
        // bottom and removals slide out to it.
        beginTransaction.setCustomAnimations(R.anim.pop_layer_slide_in_from_bottom, R.anim.pop_layer_slide_out_to_bottom, R.anim.pop_layer_slide_in_from_bottom, R.anim.pop_layer_slide_out_to_bottom);
        return beginTransaction;
    }

    private void toRealNameAuthenticate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toRealNameAuthenticate.()V", new Object[]{this});
        } else if (!this.mAuthVerification) {
            if (isLogin()) {
                DMNav.from(this).toUrl(NavUrls.realNameAuthUrl());
            } else {
                startLoginActivityForResult(4120);
            }
        }
    }

    private void toCustomerList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toCustomerList.()V", new Object[]{this});
        } else if (isLogin()) {
            DMNav.from(this).toUri(NavUri.of(NavUrls.CUSTOMER_LIST));
        } else {
            startLoginActivityForResult(4118);
        }
    }

    private void toAddressList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toAddressList.()V", new Object[]{this});
        } else if (isLogin()) {
            Bundle bundle = new Bundle();
            // The address page receives a "type" extra in the bundle.
            bundle.putString("type", "morenpeisong");
            DMNav.from(this).withExtras(bundle).toUrl(NavUrls.addressListUrl());
        } else {
            // After a successful login under 4119, onActivityResult calls this method again and
            // the address list opens.
            startLoginActivityForResult(4119);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, so a cancelled or failed login ends here without a retry.
        if (resultCode != -1) {
            return;
        }
        // Example: a logged-out user taps customers, login opens with 4118 and returns RESULT_OK,
        // toCustomerList runs again, isLogin is now true and the customer list opens. Code 4120
        // falls through with no action.
        if (requestCode == 4118) {
            toCustomerList();
        } else if (requestCode == 4119) {
            toAddressList();
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Runs on every resume while status is needed, not yet verified and the user is logged in,
        // so returning from the auth or login page refreshes the block. Once verified, no further
        // requests are made.
        if (needRealNameAuth() && !this.mAuthVerification && isLogin()) {
            retrieveRealNameAuthStatus();
        }
    }

    private boolean needRealNameAuth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("needRealNameAuth.()Z", new Object[]{this})).booleanValue();
        }
        // Null-safe because the literal is the receiver. "TRUE" gives true, while null or "1"
        // gives false.
        return "true".equalsIgnoreCase(this.mNeedRealNameCertified);
    }

    private void retrieveRealNameAuthStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("retrieveRealNameAuthStatus.()V", new Object[]{this});
            return;
        }
        RealNameVerifyStatusRequest realNameVerifyStatusRequest = new RealNameVerifyStatusRequest();
        // Sends the current session's login key with the request.
        realNameVerifyStatusRequest.loginKey = SessionHelper.getLoginKey();
        realNameVerifyStatusRequest.request(new DMMtopRequestListener<RealNameAuthStatusBean>(RealNameAuthStatusBean.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(RealNameAuthStatusBean realNameAuthStatusBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/commonbusiness/model/RealNameAuthStatusBean;)V", new Object[]{this, realNameAuthStatusBean});
                } else if (realNameAuthStatusBean != null) {
                    RobTicketsStrategyActivity.this.mAuthVerification = realNameAuthStatusBean.isVerification();
                    RobTicketsStrategyActivity.this.updateRealNameAuthStatus();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMessage});
                }
            }
        });
    }

    @Override
    public void onComplete(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onComplete.(I)V", new Object[]{this, new Integer(i)});
        } else {
            dismissPopLayerFragment(this.mPopLayerFragment);
        }
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else if (this.mPopLayerFragment == null || !this.mPopLayerFragment.isVisible()) {
            super.onBackPressed();
        } else {
            dismissPopLayerFragment(this.mPopLayerFragment);
        }
    }

    private boolean isLogin() {
        IpChange ipChange = $ipChange;
        // Reads login state from LoginManager on every call rather than caching it, so checks
        // after a login reflect the new session.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isLogin.()Z", new Object[]{this})).booleanValue() : LoginManager.getInstance().isLogin();
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

    /**
     * Handles only onResume, onBackPressed and onActivityResult by the hash of the method name.
     * For onActivityResult, the request and result codes are unboxed from Number. Any other name
     * throws InstantReloadException.
     */
    public static Object ipc$super(RobTicketsStrategyActivity activity, String method, Object... args)
            throws InstantReloadException {
        switch (method.hashCode()) {
            case -1512649357:
                activity.super$onResume();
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
                        method, Integer.valueOf(method.hashCode()),
                        "cn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/activity/RobTicketsStrategyActivity"));
        }
        return null;
    }

    /**
     * The super$ helpers give the static ipc$super a way to call the superclass versions for this
     * instance.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
