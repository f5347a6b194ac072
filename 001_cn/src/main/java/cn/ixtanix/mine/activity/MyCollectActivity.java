/*
 * Shows the logged-in user's followed projects and repertoires as a paged, pull-to-refresh list.
 * Tapping a row either opens the item's detail page or, when the page was opened for a chat, packs
 * the item into a share payload and sends it to the chat send screen. The presenter answers
 * through returnCollectList, returnFollowResult, returnFailFollowResult and onNetError, which
 * rebuild or trim mDataHolderList, the list the adapter reads directly. mIndex holds the page last
 * asked for: onResume and refresh reset it to 1, and load-more raises it. A long press offers to
 * unfollow the item, and mDeletePos remembers that row until the reply arrives.
 */
package cn.ixtanix.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.bean.ShareBean;
import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.app.widget.AlertDialogBuilder;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.commonbusiness.search.bean.RepertoireBean;
import cn.ixtanix.mine.adapter.MyCollectAdapter;
import cn.ixtanix.mine.bean.CollectBean;
import cn.ixtanix.mine.bean.CollectionListResult;
import cn.ixtanix.mine.bean.MyCollectDataHolder;
import cn.ixtanix.mine.contract.MyCollectContract;
import cn.ixtanix.mine.presenter.MyCollectPresenter;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.IRecyclerLayoutManager;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.ListUtil;
import tb.LoginManager;
import tb.ResourceUtils;
import tb.StatusBarHelper;
import cn.ixtanix.util.ToastUtil;
import tb.ManageUTHelper;
import tb.UtTracker;

/**
 * Acts as the contract's view and as the list's own refresh and load-more listener, so the
 * recycler view calls straight back into this activity.
 */
public class MyCollectActivity extends DamaiBaseActivity<MyCollectPresenter, MyCollectContract.Model> implements MyCollectContract.View, OnLoadMoreListener, OnRefreshListener {
    /**
     * Every method below checks this first. When it is set, the call is passed to its ipc$dispatch
     * with the method signature and arguments, and the local body is skipped.
     */
    public static transient IpChange $ipChange = null;
    /**
     * Request code for the chat send screen. onActivityResult matches on it, and the repertoire
     * branch passes the same value as the literal 1000.
     */
    private static final int REQUEST_CODE_TO_CHAT = 1000;
    private MyCollectAdapter mAdapter;
    private String mChatId;
    private String mChatType;
    /**
     * The adapter is built over this exact instance, so rows are always cleared, added or removed
     * in place and then announced with notifyDataSetChanged. Swapping in a new list would leave
     * the adapter showing the old one. Positions in it are what the row views carry as tags.
     */
    private List<MyCollectDataHolder> mDataHolderList = new ArrayList();
    /**
     * Row position chosen for unfollow, written just before the request and read when the reply
     * arrives.
     */
    private int mDeletePos;
    private TextView mEmptyTv;
    /**
     * hasNext from the latest page reply; onLoadMore asks for another page only while this is
     * true.
     */
    private boolean mHasNext;
    private String mHeaderIcon;
    /**
     * One-based page number of the last collect-list request; page 1 means a fresh load that
     * replaces the list.
     */
    private int mIndex = 1;
    /**
     * Taken from the launch extra "isChat"; it switches taps from navigation to chat sharing and
     * turns off long-press unfollow.
     */
    private boolean mIsChat;
    private IRecyclerLayoutManager mLinearLayoutManager;
    private String mNullDataTip;
    private IRecyclerView mRecyclerView;
    private String mTargetName;
    private String mTitle;
    private TextView mTvTitle;
    private DMIconFontTextView mTvTitleBack;
    private TextView mTvTitleRight;
    private View mViewStatusBarSpace;
    private View null_page;
    /**
     * Set true when a page request starts and false in stopLoading.
     */
    private boolean isRequesting = false;
    /**
     * Handles a tap on a row. The view tag must be an Integer holding the row position, otherwise
     * the cast throws ClassCastException.
     */
    public View.OnClickListener mClickListener = new View.OnClickListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                return;
            }
            int intValue = ((Integer) view.getTag()).intValue();
            MyCollectDataHolder myCollectDataHolder = null;
            // A position at or past the end of the list leaves the holder null, so the tap does
            // nothing.
            if (intValue < MyCollectActivity.this.mDataHolderList.size()) {
                myCollectDataHolder = (MyCollectDataHolder) MyCollectActivity.this.mDataHolderList.get(intValue);
            }
            if (myCollectDataHolder != null) {
                ProjectItemBean projectItemBean = myCollectDataHolder.mProjectItemBean;
                RepertoireBean repertoireBean = myCollectDataHolder.mRepertoireBean;
                // The project is checked before the repertoire. Holders built in returnCollectList
                // carry only one of the two.
                if (projectItemBean != null) {
                    // The click report uses the project id with the suffix "&6" and the row
                    // position. The repertoire branch uses "&5".
                    UTHelper.getInstance().reportClick(UtTracker.getInstance().buildClick(SessionHelper.getUserCode(), projectItemBean.id + "&6", intValue));
                    if (MyCollectActivity.this.mIsChat) {
                        // In chat mode a project tap does nothing unless a chat id came in the
                        // launch extras.
                        if (!TextUtils.isEmpty(MyCollectActivity.this.mChatId)) {
                            ShareBean shareBean = new ShareBean();
                            shareBean.title = projectItemBean.name;
                            // Joins city, show time and venue with slashes, for example "Shanghai
                            // / Sat 19:30 / Grand Theatre".
                            shareBean.message = String.format("%1$s / %2$s / %3$s", projectItemBean.cityName, projectItemBean.showTime, projectItemBean.venueName);
                            shareBean.imageurl = projectItemBean.verticalPic;
                            shareBean.shareType = "chat_perform";
                            // An id that does not parse as a long is sent as project id 0 rather
                            // than aborting the share.
                            try {
                                shareBean.projectId = Long.valueOf(Long.parseLong(projectItemBean.id));
                            } catch (Exception unused) {
                                shareBean.projectId = 0L;
                            }
                            shareBean.price = projectItemBean.formattedPriceStr;
                            // The share bean goes to the send screen as fastjson text under
                            // "chatSendData". The other keys pass on the chat identity read from
                            // this page's launch extras.
                            String jSONString = JSON.toJSONString(shareBean);
                            Bundle bundle = new Bundle();
                            bundle.putString("chatSendData", jSONString);
                            bundle.putString("chatId", MyCollectActivity.this.mChatId);
                            bundle.putString("chatType", MyCollectActivity.this.mChatType);
                            bundle.putString("headerIcon", MyCollectActivity.this.mHeaderIcon);
                            bundle.putString("targetName", MyCollectActivity.this.mTargetName);
                            // onActivityResult closes
                            // this page when the chat send screen returns RESULT_OK with that
                            // code.
                            DMNav.from(MyCollectActivity.this.mContext).forResult(REQUEST_CODE_TO_CHAT).withExtras(bundle).toUri("damai://chat_send");
                        }
                    } else {
                        Bundle projectBundle = new Bundle();
                        projectBundle.putString("projectId", projectItemBean.id);
                        projectBundle.putString("projectName", projectItemBean.name);
                        projectBundle.putString("projectImage", projectItemBean.verticalPic);
                        // The price string comes from getProjectPrice, so it is empty whenever a
                        // display status is set.
                        projectBundle.putString("projectPrice", MyCollectActivity.this.getProjectPrice(projectItemBean.promotionPrice, projectItemBean.formattedPriceStr, projectItemBean.displayStatus));
                        DMNav.from(MyCollectActivity.this.mContext).withExtras(projectBundle).toUri(NavUri.page("projectdetail"));
                    }
                } else if (repertoireBean != null) {
                    UTHelper.getInstance().reportClick(UtTracker.getInstance().buildClick(SessionHelper.getUserCode(), repertoireBean.repertoireId + "&5", intValue));
                    if (MyCollectActivity.this.mIsChat) {
                        // Unlike the project branch, this branch does not check for a chat id
                        // before sending.
                        ShareBean shareBean2 = new ShareBean();
                        shareBean2.title = repertoireBean.repertoireName;
                        shareBean2.imageurl = repertoireBean.repertoirePic;
                        shareBean2.message = repertoireBean.artsDesc;
                        shareBean2.shareType = "chat_opera";
                        shareBean2.operaId = repertoireBean.repertoireId;
                        String jSONString2 = JSON.toJSONString(shareBean2);
                        Bundle chatBundle = new Bundle();
                        chatBundle.putString("chatSendData", jSONString2);
                        chatBundle.putString("chatId", MyCollectActivity.this.mChatId);
                        chatBundle.putString("chatType", MyCollectActivity.this.mChatType);
                        chatBundle.putString("headerIcon", MyCollectActivity.this.mHeaderIcon);
                        chatBundle.putString("targetName", MyCollectActivity.this.mTargetName);
                        // Uses the same request code as REQUEST_CODE_TO_CHAT, so a successful send
                        // also closes this page.
                        DMNav.from(MyCollectActivity.this.mContext).forResult(1000).withExtras(chatBundle).toUri("damai://chat_send");
                    } else {
                        Bundle repertoireBundle = new Bundle();
                        repertoireBundle.putString("repertoireId", repertoireBean.repertoireId);
                        // Navigates from the activity itself, while the project branch uses
                        // mContext.
                        DMNav.from(MyCollectActivity.this).withExtras(repertoireBundle).toUri(NavUri.page("repertoire"));
                    }
                }
            }
        }
    };
    /**
     * Long press asks the user to confirm unfollowing the row's item.
     */
    public View.OnLongClickListener mLongListener = new View.OnLongClickListener() {
        public static transient IpChange $ipChange;

        @Override
        public boolean onLongClick(View view) {
            final MyCollectDataHolder myCollectDataHolder;
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, view})).booleanValue();
            }
            // In chat mode the long press returns false, so the event is not consumed and no
            // dialog appears.
            if (MyCollectActivity.this.mIsChat) {
                return false;
            }
            String[] options = {"取消关注"};
            // Same Integer position tag as the click listener; a stale or out-of-range position
            // makes the handler return false.
            final int intValue = ((Integer) view.getTag()).intValue();
            if (intValue < MyCollectActivity.this.mDataHolderList.size()) {
                myCollectDataHolder = (MyCollectDataHolder) MyCollectActivity.this.mDataHolderList.get(intValue);
            } else {
                myCollectDataHolder = null;
            }
            if (myCollectDataHolder == null) {
                return false;
            }
            final ProjectItemBean projectItemBean = myCollectDataHolder.mProjectItemBean;
            final RepertoireBean repertoireBean = myCollectDataHolder.mRepertoireBean;
            // A holder with neither bean cannot be unfollowed, so the event is left unconsumed.
            if (projectItemBean == null && repertoireBean == null) {
                return false;
            }
            AlertDialogBuilder commonDialog = new AlertDialogBuilder(MyCollectActivity.this);
            commonDialog.setTitle("提示");
            if (projectItemBean != null) {
                // The dialog message names the project, or the repertoire when there is no
                // project.
                commonDialog.setMessage("是否取消关注" + projectItemBean.name + "?");
            } else if (repertoireBean != null) {
                commonDialog.setMessage("是否取消关注" + repertoireBean.repertoireName + "?");
            }
            // A null listener on the negative button only closes the dialog.
            commonDialog.setNegativeButton("否", (DialogInterface.OnClickListener) null);
            commonDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                        return;
                    }
                    // mDeletePos is stored right before the request, so returnFollowResult removes
                    // this row when it answers.
                    dialogInterface.dismiss();
                    if (projectItemBean != null) {
                        MyCollectActivity.this.mDeletePos = intValue;
                        // Projects pass type 7 when isNewItem is 1 and 6 otherwise. Repertoires
                        // below pass 5.
                        MyCollectActivity.this.requestCancelFollow(projectItemBean.id, projectItemBean.isNewItem == 1 ? 7 : 6);
                    } else if (repertoireBean != null) {
                        MyCollectActivity.this.mDeletePos = intValue;
                        MyCollectActivity.this.requestCancelFollow(repertoireBean.repertoireId, 5);
                    }
                }
            });
            commonDialog.show();
            // Returning true consumes the long press, so a normal click is not also delivered.
            return true;
        }
    };

    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
            return;
        }
        ((MyCollectPresenter) this.mPresenter).setVM(this, this.mModel);
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue() : R.layout.my_collect_activity;
    }

    @Override
    public String setTitle() {
        IpChange ipChange = $ipChange;
        // Returns the followed-performances title string; the visible title bar text comes from
        // mTitle instead.
        return ipChange != null ? (String) ipChange.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this}) : ResourceUtils.getString(this, R.string.mine_main_attention_perform);
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        // Installs the tracker's key builder on the base activity after base creation has run.
        setDamaiUTKeyBuilder(UtTracker.getInstance().getKeyBuilder());
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // Must come before initTitleView, which writes mTitle into the title bar.
        initExtraData();
        initTitleView();
        this.null_page = findViewById(R.id.null_page);
        // The empty-state text view sits inside the null_page container and starts with the
        // default no-follows tip.
        this.mEmptyTv = (TextView) this.null_page.findViewById(R.id.tv_null_tip);
        this.mEmptyTv.setText(ResourceUtils.getString(this, R.string.mine_attention_null_tip));
        this.mRecyclerView = (IRecyclerView) findViewById(R.id.irc);
        initIRecycleView();
    }

    /**
     * Reads the launch extras. The chat fields are read only when "isChat" is true. mTitle falls
     * back to the followed-performances string whenever no chat page name was given, including
     * outside chat mode.
     */
    private void initExtraData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initExtraData.()V", new Object[]{this});
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.mIsChat = extras.getBoolean("isChat", false);
                if (this.mIsChat) {
                    this.mChatType = extras.getString("chatType");
                    this.mChatId = extras.getString("chatId");
                    this.mHeaderIcon = extras.getString("headerIcon");
                    this.mTargetName = extras.getString("targetName");
                    this.mNullDataTip = extras.getString("nullDataTip");
                    this.mTitle = extras.getString("chatPageName");
                }
            }
        }
        if (TextUtils.isEmpty(this.mTitle)) {
            this.mTitle = ResourceUtils.getString(this, R.string.mine_main_attention_perform);
        }
    }

    /**
     * Replaces the base layout's header with the page's own title bar and sends the back icon to
     * onBackPressed.
     */
    private void initTitleView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initTitleView.()V", new Object[]{this});
            return;
        }
        hideBaseLayout();
        View findViewById = findViewById(R.id.mine_my_collect_title);
        this.mViewStatusBarSpace = findViewById.findViewById(R.id.title_bar_space);
        this.mTvTitleBack = (DMIconFontTextView) findViewById.findViewById(R.id.mine_title_left_icon_font_tv);
        this.mTvTitle = (TextView) findViewById.findViewById(R.id.mine_title_tv);
        this.mTvTitle.setText(this.mTitle);
        this.mTvTitleBack.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    MyCollectActivity.this.onBackPressed();
                }
            }
        });
        this.mTvTitleRight = (TextView) findViewById.findViewById(R.id.mine_title_right_tv);
        // This page has no right-hand title action.
        this.mTvTitleRight.setVisibility(View.GONE);
        setTitleImmersiveStyle();
    }

    /**
     * On API 23 and above, the spacer view is sized to the status bar height and shown, and
     * light-mode status bar styling is applied. On older versions the spacer is hidden.
     */
    private void setTitleImmersiveStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTitleImmersiveStyle.()V", new Object[]{this});
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = this.mViewStatusBarSpace;
            if (view != null) {
                view.getLayoutParams().height = StatusBarHelper.getStatusBarHeight(this);
                this.mViewStatusBarSpace.setVisibility(View.VISIBLE);
            }
            StatusBarHelper.setStatusBarColor(this, true, R.color.black);
            StatusBarHelper.setStatusBarLightMode(true, this);
        } else {
            StatusBarHelper.setStatusBarColor(this, false, R.color.black);
            View statusBarSpace = this.mViewStatusBarSpace;
            if (statusBarSpace != null) {
                statusBarSpace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the list. The adapter receives mDataHolderList and both row listeners, and this
     * activity handles refresh and load-more.
     */
    private void initIRecycleView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initIRecycleView.()V", new Object[]{this});
            return;
        }
        this.mLinearLayoutManager = new IRecyclerLayoutManager(this);
        this.mRecyclerView.setLayoutManager(this.mLinearLayoutManager);
        this.mAdapter = new MyCollectAdapter(this, this.mDataHolderList);
        this.mAdapter.setListeners(this.mClickListener, this.mLongListener);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRecyclerView.setRefreshEnabled(true);
        this.mRecyclerView.setLoadMoreEnabled(true);
        this.mRecyclerView.setIsAutoToDefault(false);
        this.mRecyclerView.setOnRefreshListener(this);
        this.mRecyclerView.setOnLoadMoreListener(this);
        // The load-more footer stays hidden. Paging is driven by onLoadMore, which checks
        // mHasNext.
        this.mRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        this.mRecyclerView.setRefreshHeaderView(PullToRefreshHeaderView.getInstance(this));
    }

    /**
     * Reloads page 1 on every resume, so the list is fresh after returning from a detail page. A
     * logged-out user gets a toast and the page closes before any request is sent.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        if (!LoginManager.getInstance().isLogin()) {
            ToastUtil.getInstance().show(this, getString(R.string.mine_login_state_error));
            finish();
            return;
        }
        requestMyCollect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent});
            return;
        }
        // Passes the result to the base class before checking whether the chat send screen
        // reported success.
        super.onActivityResult(requestCode, resultCode, intent);
        // Close this page once the item has been sent to the chat
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_CHAT) {
            finish();
        }
    }

    /**
     * Resetting mIndex to 1 makes returnCollectList clear the list before adding the reply's rows.
     */
    private void requestMyCollect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestMyCollect.()V", new Object[]{this});
            return;
        }
        this.mIndex = 1;
        this.isRequesting = true;
        ((MyCollectPresenter) this.mPresenter).getCollectListRequest(this.mIndex);
    }

    /**
     * Shows a progress dialog that returnFollowResult or returnFailFollowResult closes. The item
     * id and its type go to the presenter as strings, with 0 as the first argument.
     */
    private void requestCancelFollow(String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestCancelFollow.(Ljava/lang/String;I)V", new Object[]{this, str, Integer.valueOf(i)});
            return;
        }
        startProgressDialog();
        ((MyCollectPresenter) this.mPresenter).updateFollowRelation(0, str, String.valueOf(i));
    }

    @Override
    public void returnCollectList(CollectionListResult collectionListResult) {
        String str;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("returnCollectList.(Lcn/ixtanix/mine/bean/CollectionListResult;)V", new Object[]{this, collectionListResult});
        } else if (collectionListResult != null) {
            if (this.mIndex == 1) {
                this.mDataHolderList.clear();
            }
            this.mIndex = collectionListResult.pageNo;
            this.mHasNext = collectionListResult.hasNext;
            int size = ListUtil.size(collectionListResult.data);
            if (size == 0) {
                if (this.mIndex == 1) {
                    this.mRecyclerView.setVisibility(View.GONE);
                    this.null_page.setVisibility(View.VISIBLE);
                    TextView textView = this.mEmptyTv;
                    if (this.mIsChat) {
                        str = this.mNullDataTip;
                    } else {
                        str = ResourceUtils.getString(this, R.string.mine_attention_null_tip);
                    }
                    textView.setText(str);
                    return;
                }
                return;
            }
            // Any non-empty page makes the list visible again, in case an earlier empty or error
            // state had hidden it.
            this.mRecyclerView.setVisibility(View.VISIBLE);
            this.null_page.setVisibility(View.GONE);
            for (int i = 0; i < size; i++) {
                CollectBean collectBean = collectionListResult.data.get(i);
                if (collectBean != null) {
                    if (collectBean.project != null) {
                        MyCollectDataHolder myCollectDataHolder = new MyCollectDataHolder(0);
                        myCollectDataHolder.mProjectItemBean = collectBean.project;
                        this.mDataHolderList.add(myCollectDataHolder);
                    }
                    if (collectBean.repertoire != null) {
                        MyCollectDataHolder myCollectDataHolder2 = new MyCollectDataHolder(1);
                        myCollectDataHolder2.mRepertoireBean = collectBean.repertoire;
                        this.mDataHolderList.add(myCollectDataHolder2);
                    }
                }
            }
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after a successful unfollow. It closes the progress dialog, reports a click event,
     * shows a success toast and removes the row at mDeletePos if that position still exists.
     */
    @Override
    public void returnFollowResult(FollowDataBean followDataBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("returnFollowResult.(Lcn/ixtanix/commonbusiness/search/bean/FollowDataBean;)V", new Object[]{this, followDataBean});
            return;
        }
        stopProgressDialog();
        HashMap hashMap = new HashMap();
        hashMap.put("usercode", SessionHelper.getUserCode());
        List<MyCollectDataHolder> list = this.mDataHolderList;
        // The project id is added as "titlelabel" only when mDeletePos is in range and that row
        // holds a project with a non-null id. Repertoire rows are reported without it.
        if (!(list == null || this.mDeletePos >= list.size() || list.get(this.mDeletePos) == null || this.mDataHolderList.get(this.mDeletePos).mProjectItemBean == null || this.mDataHolderList.get(this.mDeletePos).mProjectItemBean.id == null)) {
            hashMap.put("titlelabel", this.mDataHolderList.get(this.mDeletePos).mProjectItemBean.id);
        }
        ManageUTHelper utEventBuilder = new ManageUTHelper();
        StringBuilder sb = new StringBuilder();
        // The event name ends with the row position; deleting row 3 reports "cancle_btn_3".
        sb.append("cancle_btn_");
        sb.append(this.mDeletePos);
        UTHelper.getInstance().reportClick(utEventBuilder.getDamaiUTKeyBuilder("collect", "list", sb.toString(), hashMap, false));
        ToastUtil.showSuccess(getString(R.string.damai_mycollect_delete_success));
        if (this.mDeletePos < this.mDataHolderList.size()) {
            this.mDataHolderList.remove(this.mDeletePos);
            MyCollectAdapter myCollectAdapter = this.mAdapter;
            if (myCollectAdapter != null) {
                myCollectAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On failure, the dialog closes and the row stays. An empty message is replaced by a fixed
     * fallback text before the toast.
     */
    @Override
    public void returnFailFollowResult(String str, String errMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("returnFailFollowResult.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, errMsg});
            return;
        }
        stopProgressDialog();
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "网络异常";
        }
        ToastUtil.show(errMsg);
    }

    @Override
    public void onNetError(String str, String errorMsg, String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNetError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, errorMsg, apiName});
        } else if (this.mIndex == 1) {
            this.mRecyclerView.setVisibility(View.GONE);
            this.null_page.setVisibility(View.VISIBLE);
            this.mEmptyTv.setText(errorMsg);
        } else {
            this.mIndex--;
            ToastUtil.show(errorMsg);
        }
    }

    /**
     * An empty string when displayStatus is set. Otherwise the yen sign is put before
     * formattedPrice, or before the first argument when formattedPrice is empty: ("200", "380",
     * "") gives "¥380" and ("200", "", "") gives "¥200".
     */
    private String getProjectPrice(String str, String formattedPrice, String displayStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getProjectPrice.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str, formattedPrice, displayStatus});
        } else if (!TextUtils.isEmpty(displayStatus)) {
            return "";
        } else {
            return !TextUtils.isEmpty(formattedPrice) ? String.format("%1$s%2$s", "¥", formattedPrice) : String.format("%1$s%2$s", "¥", str);
        }
    }

    /**
     * Apart from the dispatch check, this callback does nothing.
     */
    @Override
    public void onNetSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNetSuccess.()V", new Object[]{this});
        }
    }

    @Override
    public void dealHeaderClick(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, Integer.valueOf(i)});
        } else {
            finish();
        }
    }

    /**
     * Like the callbacks below, this method has no local body beyond the dispatch check.
     */
    @Override
    public void handleError(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, Integer.valueOf(i)});
        }
    }

    @Override
    public void showLoading(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoading.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    /**
     * The pull-to-refresh spinner is stopped only after a page 1 request. Paged loads never start
     * it.
     */
    @Override
    public void stopLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stopLoading.()V", new Object[]{this});
            return;
        }
        if (this.mIndex == 1) {
            this.mRecyclerView.setRefreshing(false);
        }
        this.isRequesting = false;
    }

    @Override
    public void showErrorTips(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showErrorTips.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    @Override
    public void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
        }
    }

    @Override
    public void onLoadStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onLoadFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadFinish.()V", new Object[]{this});
        }
    }

    /**
     * Pull-to-refresh reloads from page 1 through the same path as onResume.
     */
    @Override
    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
        } else {
            requestMyCollect();
        }
    }

    /**
     * Asks for the next page only while the last reply said more exist. For example, after page 2
     * came back with hasNext true, this requests page 3, and onNetError steps back to 2 if that
     * fails.
     */
    @Override
    public void onLoadMore(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadMore.(Landroid/view/View;)V", new Object[]{this, view});
        } else if (this.mHasNext) {
            this.mIndex++;
            this.isRequesting = true;
            ((MyCollectPresenter) this.mPresenter).getCollectListRequest(this.mIndex);
        }
    }
}
