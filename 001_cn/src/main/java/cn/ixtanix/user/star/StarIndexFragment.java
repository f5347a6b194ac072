package cn.ixtanix.user.star;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.message.MessageBus;
import cn.ixtanix.mine.userprofile.bean.FeedsRequest;
import cn.ixtanix.uikit.irecycler.DamaiRootRecyclerView;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;
import cn.ixtanix.user.star.bean.StarInfo;
import cn.ixtanix.user.star.ut.StarClubUTHelper;
import cn.ixtanix.user.star.view.RefreshViewBgFixer;
import cn.ixtanix.user.star.view.ScrollAlphaListener;
import cn.ixtanix.user.star.view.StarPerformView;

/**
 * A star's page: a pull-to-refresh list whose header shows the artist and, below it, the tour
 * (StarPerformView). It asks StarViewModel for the star's info and binds each answer; subclasses
 * choose the layout manager, the adapter and the header.
 */
public class StarIndexFragment extends Fragment implements OnRefreshListener {
    public long id;
    public int showType;
    public int bizType = FeedsRequest.BIZ_TYPE_ALL;
    public String PAGENAME = StarClubUTHelper.PAGE_CLUB_STAR_B;
    public View parent;
    public View header;
    public View mEmptyFoot;
    public DamaiRootRecyclerView recyclerView;
    public LinearLayoutManager mLinearLayoutManager;
    public StarIndexAdapter starIndexAdapter;
    public StarViewModel starViewModel;
    public StarPerformView performView;
    public ScrollAlphaListener scrollAlphaListener;
    public StarClubUTHelper mStarClubUTHelper = new StarClubUTHelper();
    public MessageBus mDMMessage;
    private StarObserver starObserver;
    private RefreshViewBgFixer refreshViewBgFixer;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            this.id = args.getLong("artistId", 0);
            this.showType = args.getInt("showType", 0);
        }
        if (this.showType == 1) {
            this.PAGENAME = StarClubUTHelper.PAGE_STAR_B;
        }
        if (getActivity() instanceof ScrollAlphaListener) {
            this.scrollAlphaListener = (ScrollAlphaListener) getActivity();
        }
        this.parent = inflater.inflate(R.layout.mine_starindex_fragment, container, false);
        this.recyclerView = (DamaiRootRecyclerView) this.parent.findViewById(R.id.irc);
        this.starViewModel = ViewModelProviders.of(this).get(StarViewModel.class);
        initLayoutManager();
        initRecycleview();
        onRefresh();
        return this.parent;
    }

    public void initLayoutManager() {
        this.mLinearLayoutManager = new LinearLayoutManager(getContext());
    }

    public void initRecycleview() {
        this.recyclerView.setLayoutManager(this.mLinearLayoutManager);
        this.recyclerView.setRefreshEnabled(true);
        PullToRefreshHeaderView refreshHeader = PullToRefreshHeaderView.getInstance(getActivity());
        this.recyclerView.setRefreshHeaderView(refreshHeader);
        this.recyclerView.setOnRefreshListener(this);
        this.mEmptyFoot = LayoutInflater.from(getContext()).inflate(R.layout.mine_starindex_fragment_empty, this.recyclerView.getFooterContainer(), false);
        this.mEmptyFoot.setVisibility(View.GONE);
        this.recyclerView.addFooterView(this.mEmptyFoot);
        this.starIndexAdapter = new StarIndexAdapter(getActivity(), this.parent, this.starViewModel, this.PAGENAME, this);
        this.recyclerView.setAdapter(this.starIndexAdapter);
        this.refreshViewBgFixer = new RefreshViewBgFixer(refreshHeader, getActivity(), this.recyclerView, this.starIndexAdapter);
        this.refreshViewBgFixer.invoke();
    }

    @Override
    public void onRefresh() {
        if (this.starObserver != null) {
            this.starObserver.resetReference();
        }
        this.starObserver = new StarObserver(this);
        this.starViewModel.requestStar(this.id + "").observe(this, this.starObserver);
    }

    public int getHeaderLayoutId(StarInfo info) {
        return R.layout.mine_starindex_fragment_header;
    }

    public void handleHeaderViewEx(StarInfo info) {
    }

    public void handlePerformViewEx() {
    }

    /** The star's page lists the tour and club only; its feed tab asks for nothing more here. */
    public void requestFeeds() {
    }

    public void resetFeeds() {
        this.starIndexAdapter.updateData(null, null);
    }

    public void updateAlphaChange() {
        if (this.scrollAlphaListener != null) {
            this.scrollAlphaListener.onAlphaChanged(0.0f);
        }
    }

    /** Binds an answer: a null info (failed request) keeps what shows and stops the refresh. */
    public void updateInfo(StarInfo info, String errorMsg) {
        this.recyclerView.setRefreshing(false);
        if (info == null || getActivity() == null) {
            return;
        }
        if (this.header == null) {
            this.header = LayoutInflater.from(getActivity()).inflate(getHeaderLayoutId(info), this.recyclerView.getHeaderContainer(), false);
            this.recyclerView.addHeaderView(this.header);
            this.performView = new StarPerformView(getActivity(), this.recyclerView.getHeaderContainer(), this.PAGENAME);
            this.recyclerView.addHeaderView(this.performView.inflate());
            this.refreshViewBgFixer.setPerformView(this.performView);
        }
        if (info.artistVO != null) {
            ((TextView) this.header.findViewById(R.id.tv_nick_name)).setText(info.artistVO.nickname);
            ImageLoader2.getInstance().load(info.artistVO.headImg).placeholder(R.drawable.uikit_default_image_bg_gradient)
                    .into((ImageView) this.header.findViewById(R.id.user_avatar));
        }
        handleHeaderViewEx(info);
        handlePerformViewEx();
        this.performView.dataBinding(info);
        updateAlphaChange();
        requestFeeds();
    }
}
