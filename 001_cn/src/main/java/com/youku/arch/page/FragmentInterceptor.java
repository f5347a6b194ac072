package com.youku.arch.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youku.arch.io.IResponse;

import java.util.Map;

/**
 * What a fragment page tells its interceptor: its life cycle, menus, results, its refresh
 * layout's pulls and its API responses.
 */
public interface FragmentInterceptor {

    Animation onCreateAnimation(int transit, boolean enter, int nextAnim);
    LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState);
    boolean onOptionsItemSelected(MenuItem item);
    void onActivityCreated(@Nullable Bundle savedInstanceState);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onApiResponse(IResponse response);
    void onAttachFragment(Fragment childFragment);
    void onConfigurationChanged(Configuration newConfig);
    void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo);
    void onCreateOptionsMenu(Menu menu, MenuInflater inflater);
    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    void onDestroyOptionsMenu();
    void onDestroyView();
    void onFooterFinish(RefreshFooter footer, boolean success);
    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxFooterHeight);
    void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight);
    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight);
    void onFragmentAttach(Context context);
    void onFragmentCreate(@Nullable Bundle savedInstanceState);
    void onFragmentDestroy();
    void onFragmentDetach();
    void onFragmentPause();
    void onFragmentResume();
    void onFragmentStart();
    void onFragmentStop();
    void onHeaderFinish(RefreshHeader header, boolean success);
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxHeaderHeight);
    void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);
    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight);
    void onHiddenChanged(boolean hidden);
    void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState);
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
    void onLowMemory();
    void onMultiWindowModeChanged(boolean isInMultiWindowMode);
    void onOptionsMenuClosed(Menu menu);
    void onPageSelected(boolean firstVisit);
    void onPictureInPictureModeChanged(boolean isInPictureInPictureMode);
    void onPrepareOptionsMenu(Menu menu);
    void onRefresh(@NonNull RefreshLayout refreshLayout);
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    void onSaveInstanceState(@NonNull Bundle outState);
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
    void onStyleChanged(Map style);
    void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState);
    void onViewStateRestored(@Nullable Bundle savedInstanceState);
    void setArguments(@Nullable Bundle args);
    void setMenuVisibility(boolean menuVisible);
    void setUserVisibleHint(boolean isVisibleToUser);
}
