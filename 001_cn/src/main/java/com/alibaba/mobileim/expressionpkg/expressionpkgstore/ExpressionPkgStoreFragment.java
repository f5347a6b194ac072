/*
 * Shows the expression-package store as a paged RecyclerView and acts as the View side of
 * ExpressionPkgsContract. setPresenter has to run before onCreateView, because initView uses the
 * presenter right away to load the first page, and onResume calls start() on it each time. Paging
 * hangs on loadMoreList: it is set when a page is requested, the scroll listener asks for more
 * only while it is clear and fewer than ten items remain, and showExpressionPkgs clears it and
 * then either fills or extends the adapter. Layout, title bar, loading indicator and error texts
 * change with Utils.isTB() and Utils.isTM(); outside TB a progress dialog is used, in TB an
 * in-layout progress area.
 */
package com.alibaba.mobileim.expressionpkg.expressionpkgstore;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.alibaba.mobileim.expressionpkg.base.domain.model.response.ResponseLoadExpressionPkgs;
import com.alibaba.mobileim.expressionpkg.utils.ActivityUtils;
import com.alibaba.mobileim.expressionpkg.utils.Utils;
import com.alibaba.mobileim.utility.IMClickManager;
import com.taobao.qui.component.titlebar.CoTitleBar;
import com.taobao.qui.component.titlebar.b;
import com.taobao.qui.component.titlebar.c;

public class ExpressionPkgStoreFragment extends Fragment implements ExpressionPkgsContract.View {

    private ExpressionPkgsContract.Presenter mPresenter;
    private RecyclerView recyclerView;
    private ExpressionPkgsStoreAdapter mExpressionPackageStoreAdapter;
    private View mView;
    private RelativeLayout titleView;
    /**
     * True from a page request until showExpressionPkgs runs; only that method clears it, and the
     * scroll listener checks it to avoid overlapping requests.
     */
    private boolean loadMoreList = false;
    private ImageView hint_image;
    private TextView hint_text;
    private RelativeLayout hint_rela;
    private ProgressBar progressBar;
    private RelativeLayout progress_rela;
    /**
     * Created lazily by showProgressBar and used only outside TB; TB uses progress_rela instead.
     */
    private com.taobao.qui.component.b mProgressDialog;
    private Activity ctx;
    private ExpressionPkgStoreFragment fragment;
    private CoTitleBar coTitleBar;
    private b drawableAction;
    private c textAction;
    public static ExpressionPkgStoreFragment newInstance() {
        return new ExpressionPkgStoreFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
        fragment = this;
        getActivity().getIntent().getStringExtra("kl");
        getActivity().getIntent().getStringExtra("kn");
    }

    @Override
    public void onResume() {
        super.onResume();
        // start() runs on every resume, and notifyDataSetChanged rebinds all rows so their state
        // is re-read.
        mPresenter.start();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(@NonNull ExpressionPkgsContract.Presenter presenter) {
        mPresenter = ActivityUtils.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initView(inflater, container, savedInstanceState);
        return mView;
    }

    /**
     * Default builds use the standard layout, while TB or TM builds use the _st variant, which
     * holds the plain title bar views.
     */
    private void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!Utils.isTB() && !Utils.isTM()) {
            mView = inflater.inflate(R.layout.content_expression_package_store_layout, container, false);
        } else {
            mView = inflater.inflate(R.layout.content_expression_package_store_layout_st, container, false);
        }
        initTitleView();
        initRecyclerView();
        initProgressFailView();
        // Set before the first request so scroll events during the initial load cannot fire a
        // duplicate request.
        loadMoreList = true;
        mPresenter.loadExpressionPkgs(true);
    }

    private void initProgressFailView() {
        hint_rela = (RelativeLayout) mView.findViewById(R.id.hint_rela);
        hint_rela.setVisibility(View.GONE);

        hint_image = (ImageView) mView.findViewById(R.id.hint_image);
        int id = mPresenter.getEmptyImageResId();
        hint_image.setImageResource(id);
        hint_text = (TextView) mView.findViewById(R.id.hint_text);
        // In TB the retry listener goes on the error button inside the layout, otherwise on the
        // whole hint area; both throttle taps through IMClickManager keyed on R.id.title_button
        // before reloading.
        if (Utils.isTB()) {
            View nv = mView.findViewById(R.id.uik_errorButtonPos);
            if (nv != null) {
                nv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (IMClickManager.getInstance().isClickable700ms(R.id.title_button)) {
                            mPresenter.loadExpressionPkgs(true);
                        }
                    }
                });
            }
        } else {
            hint_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (IMClickManager.getInstance().isClickable700ms(R.id.title_button)) {
                        mPresenter.loadExpressionPkgs(true);
                    }
                }
            });
        }

    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(linearLayoutManager);
        mExpressionPackageStoreAdapter = new ExpressionPkgsStoreAdapter(mPresenter, this, new ExpressionPkgsStoreAdapter.AdapterCallBack() {
            @Override
            public void onItemClick(long id) {
                mPresenter.onItemClick(id);
            }
        });
        recyclerView.setAdapter(mExpressionPackageStoreAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItemPos = 0;
            int totalItemCount = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The switch has only a default branch, so the load-more check runs on every
                // scroll-state change.
                switch (newState) {
                    default:
                        if (!loadMoreList && mPresenter.hasMore() && mExpressionPackageStoreAdapter.getItemCount() > 0) {
                            totalItemCount = mExpressionPackageStoreAdapter.getItemCount();
                            lastVisibleItemPos = mExpressionPackageStoreAdapter.getLastItemPos();

                            // Example: 40 items with last visible position 31 gives 41 > 40 and
                            // requests a page; position 29 gives 39, which is not greater than 40,
                            // so nothing is requested.
                            if ((lastVisibleItemPos + 10) > totalItemCount) {
                                loadMoreList = true;
                                mPresenter.loadExpressionPkgs(true);
                            }
                        }
                        break;
                }
            }
        });
        // The list stays hidden behind the loading indicator until the first result or an error
        // arrives.
        showProgressBar(0);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showExpressionPkgs(ResponseLoadExpressionPkgs expressionPkgs) {
        recyclerView.setVisibility(View.VISIBLE);
        hint_rela.setVisibility(View.GONE);
        dismissProgressBar();
        loadMoreList = false;
        // When the response has hasMore false, this returns before touching the adapter, after the
        // indicator is dismissed and the flag cleared.
        if (!expressionPkgs.hasMore) {
            return;
        }
        ExpressionPkgsStoreAdapter expressionPkgsStoreAdapter = (ExpressionPkgsStoreAdapter) recyclerView.getAdapter();
        // An empty adapter takes the list as its first page, and an empty first page shows the
        // load error instead; a non-empty adapter gets the list appended.
        if (expressionPkgsStoreAdapter.getItemCount() == 0) {
            if (expressionPkgs.list == null || expressionPkgs.list.size() == 0) {
                showLoadingExpressionPkgsError();
                return;
            }
            expressionPkgsStoreAdapter.setExpressionPkgList(expressionPkgs.list);
        } else {
            expressionPkgsStoreAdapter.addExpressionPkgList(expressionPkgs.list);
        }
    }


    private void initTitleView() {
        // Builds other than TB and TM use CoTitleBar with an icon action that forwards to the
        // presenter; TB and TM use the plain title views from the _st layout with their own back
        // button.
        if(!Utils.isTB() && !Utils.isTM()){
            coTitleBar = (CoTitleBar) mView.findViewById(R.id.cotitle);
            coTitleBar.setTitle("表情商城");
            drawableAction = new b(R.drawable.aliwx_expression_config);
            coTitleBar.addRightAction(drawableAction);
            if (!Utils.isTB()) {
                drawableAction.setActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.handlerTitleButtonClick();
                    }
                });
            } else {
                coTitleBar.hideAction(drawableAction);
                textAction = new c("设置");
                coTitleBar.addRightAction(textAction);
                textAction.setActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.handlerTitleButtonClick();
                    }
                });
            }
        }else {
            titleView = (RelativeLayout)mView.findViewById(R.id.aliwx_title);
            mView.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ctx.finish();
                }
            });
            TextView title_text = (TextView)mView. findViewById(R.id.title_text);
            title_text.setText("表情商城");
            View title_button = mView. findViewById(R.id.title_button);
            TextView title_right = (TextView)mView. findViewById(R.id.title_right);
            // TB and TM hide the icon button and show a text action labelled 设置 that calls the
            // same presenter method.
            if(!Utils.isTB() && !Utils.isTM()){
                title_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.handlerTitleButtonClick();
                    }
                });
            }else{
                title_button.setVisibility(View.GONE);
                title_right.setVisibility(View.VISIBLE);
                title_right.setText("设置");
                title_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.handlerTitleButtonClick();
                    }
                });
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void dismissProgressBar() {
        // Outside TB the dialog is dismissed only if it was ever created; in TB progress_rela is
        // looked up once and hiding is skipped if the layout lacks it.
        if (!Utils.isTB()) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } else {
            if (progress_rela == null) {
                progress_rela = (RelativeLayout) mView.findViewById(R.id.progress_rela);
            }
            if (progress_rela != null) {
                progress_rela.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showProgressBar(int progress) {
        // The progress argument is not used; both variants only show an indeterminate indicator,
        // with the dialog built on the first call.
        if (!Utils.isTB()) {
            if (mProgressDialog == null) {
                mProgressDialog = new com.taobao.qui.component.b(ctx);
                mProgressDialog.setMessage(getResources().getString(R.string.aliwx_loading));
            }
            mProgressDialog.show();
        } else {
            if (progress_rela == null) {
                progress_rela = (RelativeLayout) mView.findViewById(R.id.progress_rela);
            }
            if (progress_rela != null) {
                progress_rela.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showLoadingExpressionPkgsError() {
        // Skipped once the activity is gone or finishing, so a late presenter result does not
        // touch views of a closing screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        if (!Utils.isTB()) {
            hint_text.setText(getString(R.string.expressionpkg_store_failed));
            hint_rela.setVisibility(View.VISIBLE);
        } else {
            // TB shows a title plus an optional second line taken from hint_text_2 when the layout
            // has it.
            hint_text.setText(getString(R.string.uik_error_title_2));
            TextView hint_text_2 = (TextView) mView.findViewById(R.id.hint_text_2);
            if (hint_text_2 != null) {
                hint_text_2.setText(getString(R.string.uik_error_subtitle));
            }
            hint_rela.setVisibility(View.VISIBLE);
        }
        dismissProgressBar();
    }

    @Override
    public void showNoExpressionPkgs() {

    }

    @Override
    public void showNoNetWork() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        // Same layout as the load error but with the no-network text; in TB the subtitle is shared
        // with the load error.
        if (!Utils.isTB()) {
            hint_text.setText(getString(R.string.no_network));
            hint_rela.setVisibility(View.VISIBLE);
        } else {
            hint_text.setText(getString(R.string.uik_error_title));
            TextView hint_text_2 = (TextView) mView.findViewById(R.id.hint_text_2);
            if (hint_text_2 != null) {
                hint_text_2.setText(getString(R.string.uik_error_subtitle));
            }
            hint_rela.setVisibility(View.VISIBLE);
        }
        dismissProgressBar();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onDestroy() {
        // The adapter's broadcast receiver is unregistered against the hosting activity before the
        // fragment is torn down, and the presenter is released after super.onDestroy().
        if (mExpressionPackageStoreAdapter != null) {
            mExpressionPackageStoreAdapter.unRegisterBroadcastReceiver(getActivity());
        }
        super.onDestroy();
        mPresenter.onDestroy();
    }

}
