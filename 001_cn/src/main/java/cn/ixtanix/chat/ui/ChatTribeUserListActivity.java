/*
 * Shows a tribe's member list page by page and lets members with role 1 or 2 switch the list into
 * a remove mode. initView reads the intent, wires the views and adapter, installs a scroll
 * listener and fires the first request. requestUserList sends one page, then replaces or appends
 * the adapter's rows and puts the member count in the title. pageIndex, isLoadingMore and
 * mIsRequesting are shared between the scroll listener and the request callbacks and decide when
 * the next page is fetched. The adapter reports removals back through mListChangedListener so the
 * title count stays current.
 */
package cn.ixtanix.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.net.ChatTribeUserListRequest;
import cn.ixtanix.chat.net.ChatTribeUserListResponse;
import cn.ixtanix.chat.ui.adapter.TribeUserListAdapter;
import cn.ixtanix.chat.ui.base.ChatBaseActivity;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import tb.ErrorReporter;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.chat.ut.ChatUTHelper;
import cn.ixtanix.util.ToastUtil;

public class ChatTribeUserListActivity extends ChatBaseActivity
{

    private static final String TAG = "ChatTribeUserListActivity";
    private DMIconFontTextView mBackBtn;
    private TextView mTitle;
    private LinearLayout mRemoveLayout;
    private TextView mRemoveBtn;
    private RecyclerView userList;
    private TribeUserListAdapter tribeUserListAdapter;
    private String tribeId;
    /**
     * Next page number to ask for; it advances on every request and is rolled back when a request
     * fails.
     */
    private int pageIndex;
    /**
     * True only after a page came back with at least one item, which both allows scroll-triggered
     * paging and makes later results append instead of replace.
     */
    boolean isLoadingMore;
    /**
     * Set while a request is in flight so scrolling cannot start a second, overlapping page
     * request.
     */
    private boolean mIsRequesting;
    /**
     * Defaults to 0 when the intent lacks the extra; only values 1 and 2 show the remove button.
     */
    private int isTribeMemberRole;
    /**
     * True while the title button offers "移除成员"; each tap flips it along with the button text.
     */
    private boolean mIsRemoveStatus = true;

    @Override
    public void onCreate(@Nullable final Bundle bundle)
    {
        super.onCreate(bundle);
        setDamaiUTKeyBuilder(ChatUTHelper.getInstance().getChatPageBuild("chat_member"));
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.chat_tribe_user_list_main;
    }

    @Override
    public void initPresenter()
    {

    }

    @Override
    public void onLoadStart()
    {

    }

    @Override
    public void onLoadFinish()
    {

    }

    @Override
    public void initView()
    {
        hideBaseLayout();
        // Must run before the visibility check and the adapter constructor, since both read
        // tribeId and isTribeMemberRole.
        getIntentValue();
        mBackBtn = findViewById(R.id.chat_title_back_btn);
        mBackBtn.setOnClickListener(this);
        mTitle = findViewById(R.id.chat_title_content);
        mRemoveLayout = findViewById(R.id.chat_title_right_layout);
        mRemoveLayout.setVisibility(isTribeMemberRole == 1 || isTribeMemberRole == 2 ? View.VISIBLE:View.GONE);
        mRemoveLayout.setOnClickListener(this);
        mRemoveBtn = findViewById(R.id.chat_title_right_btn);
        mRemoveBtn.setText("移除成员");
        userList = findViewById(R.id.chat_user_list);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        userList.setLayoutManager(manager);
        tribeUserListAdapter = new TribeUserListAdapter(this, tribeId, isTribeMemberRole);
        tribeUserListAdapter.setListener(mListChangedListener);
        userList.setAdapter(tribeUserListAdapter);
        userList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
            {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page when scrolling down near the end of the list
                int lastItemPosition = manager.findLastVisibleItemPosition();
                // Triggers within the last four items: with 20 items, last visible position 16
                // satisfies 16 >= 20 - 4.
                if (lastItemPosition >= (manager.getItemCount() - 4))
                {
                    if (dy > 0)
                    {
                        // Paging continues only after a non-empty page and while no request is
                        // pending.
                        if (isLoadingMore && !mIsRequesting)
                        {
                            requestUserList();
                        }
                    }
                }
            }
        });
        requestUserList();
    }

    @Override
    public void reloadData()
    {
        // Resetting to page 0 with isLoadingMore false makes the next success replace the whole
        // list.
        pageIndex = 0;
        isLoadingMore = false;
        requestUserList();
    }

    private void getIntentValue()
    {
        final Intent intent = getIntent();
        if (intent != null)
        {
            tribeId = intent.getStringExtra("tribe_id");
            isTribeMemberRole = intent.getIntExtra("isTribeMemberRole", 0);
        }
    }

    final void requestUserList()
    {
        startProgressDialog();
        mIsRequesting = true;
        final ChatTribeUserListRequest chatTribeUserListRequest = new ChatTribeUserListRequest();
        chatTribeUserListRequest.tribeId = tribeId;
        // Post-increment sends the current page and advances the field, e.g. pageIndex 0 sends
        // page 0 and leaves 1 for the next call.
        chatTribeUserListRequest.pageIndex = pageIndex++;
        chatTribeUserListRequest.request(new DMMtopRequestListener<ChatTribeUserListResponse>(ChatTribeUserListResponse.class)
        {
            @Override
            public void onSuccess(final ChatTribeUserListResponse chatTribeUserListResponse)
            {
                if (chatTribeUserListResponse != null)
                {
                    mTitle.setText("群成员" + chatTribeUserListResponse.count + "人");
                    final int size = ListUtil.size(chatTribeUserListResponse.list);
                    if (size > 0)
                    {
                        // The first page arrives with isLoadingMore false and replaces the rows;
                        // later pages append to them.
                        if (isLoadingMore)
                        {
                            tribeUserListAdapter.appendUsers(chatTribeUserListResponse.list);
                        }
                        else
                        {
                            tribeUserListAdapter.setUsers(chatTribeUserListResponse.list);
                        }
                    }
                    else
                    {
                        isLoadingMore = false;
                    }
                    // Overrides the branch above: an empty or missing list stops scroll paging
                    // until reloadData.
                    isLoadingMore = size > 0;
                }
                else
                {
                    isLoadingMore = false;
                }
                mIsRequesting = false;
                stopProgressDialog();
            }

            @Override
            public void onFail(final String errorCode, final String msg)
            {
                // Session-expired failures show no toast; every other failure shows the server
                // message.
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode))
                {
                    ToastUtil.getInstance().showToast(mContext, msg);
                }
                mIsRequesting = false;
                // Restores the page number of the failed request so the next attempt asks for the
                // same page again; isLoadingMore is left as it was.
                pageIndex = chatTribeUserListRequest.pageIndex;
                stopProgressDialog();
                ErrorReporter.report(ChatXFlushHelper.chatFailArg(chatTribeUserListRequest.getApiName(), errorCode, msg), "-8104", "群成员接口失败");
            }
        });
    }

    @Override
    public void onClick(final View view)
    {
        if (view.getId() == R.id.chat_title_back_btn)
        {
            finish();
        }
        else if (view.getId() == R.id.chat_title_right_layout)
        {
            // Receives the state before it flips, so the first tap turns manage mode on and the
            // next turns it off.
            tribeUserListAdapter.setCanManage(mIsRemoveStatus);
            if (mIsRemoveStatus)
            {
                mRemoveBtn.setText("取消");
                mIsRemoveStatus = false;
                UTHelper.getInstance().reportClick(ChatUTHelper.getInstance().getRemoveTribeMemberButtonClickBuild("取消"));
            }
            else
            {
                mRemoveBtn.setText("移除成员");
                mIsRemoveStatus = true;
                UTHelper.getInstance().reportClick(ChatUTHelper.getInstance().getRemoveTribeMemberButtonClickBuild("移除成员"));
            }
        }
    }

    /**
     * Called by the adapter with the count left after a removal, keeping the title in step without
     * refetching.
     */
    private TribeUserListAdapter.OnTribeMemberListChangedListener mListChangedListener = new TribeUserListAdapter.OnTribeMemberListChangedListener()
    {
        @Override
        public void onChanged(final int remainCount)
        {
            mTitle.setText("群成员" + remainCount + "人");
        }
    };

    @Override
    public void dealHeaderClick(final int position)
    {

    }

    @Override
    public String setTitle()
    {
        return null;
    }

    @Override
    public void handleError(final int errorType)
    {

    }
}
