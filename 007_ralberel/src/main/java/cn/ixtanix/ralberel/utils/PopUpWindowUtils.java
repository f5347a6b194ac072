/*
 * Shows a full-screen bottom popup that lists the tickets of one perform group, with
 * pull-to-refresh and load-more paging, and closes it again. showMainMoreSeatPopWindows builds the
 * window and picks a loader from the page type. The "all" and "unused" types read through
 * MainDataContraller via getLocalData, and the switched-out and switched-in types call the server
 * via requestData. Both loaders fill the adapter they are handed and stop the list's refresh
 * spinner. The open window lives in the static popupWindow field, so only one is tracked at a
 * time, and the close buttons and dismiss() clear it.
 */
package cn.ixtanix.ralberel.utils;

import com.ralberel.utils.NetWorkUtil;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.adapter.TicketSeatAdapter;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.impl.OnHttpDbDataLinistener;
import cn.ixtanix.ralberel.model.PerformModel;
import cn.ixtanix.ralberel.model.PerformTicketAllModel;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetFinish;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点击全部查看
 *
 */
public class PopUpWindowUtils {
    /**
     * Page types passed in as page_type. Values 0 and 1 are also passed on as the status argument
     * of the local query, while 2 and 3 choose which server URL is called.
     */
    public static final int PAGE_TYPE_ALL = 0;
    public static final int PAGE_TYPE_NO_USE = 1;
    public static final int PAGE_TYPE_SWITCH_OUT = 2;
    public static final int PAGE_TYPE_SWITCH_IN = 3;
    /**
     * Rows asked for per page by both loaders.
     */
    public static final int pageSize = 10;
    /**
     * The window currently shown, or null. Every open and close path sets it to null after
     * dismissing, so a later call starts fresh.
     */
    public static PopupWindow popupWindow = null;
    /**
     * Shared by every popup and filled only by getLocalData; it is the list handed to the adapter
     * for local page types. A new popup therefore still holds earlier rows until a load with
     * sucess 1 clears it.
     */
    public static List<TicketModel> list_datas = new ArrayList<>();

    /**
     * Opens the popup for one perform group. page_type picks the data source, isFinish and
     * perform_group_id are passed through to each load, and image_url and pop_title fill the
     * header.
     */
    public static void showMainMoreSeatPopWindows(final Context context,
                                                  final boolean isFinish,
                                                  final int page_type,
                                                  final String perform_group_id,
                                                  String image_url,
                                                  String pop_title) {
        // A second call replaces the earlier window rather than stacking on it: the earlier one is
        // dismissed first.
        if (popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }

        popupWindow = new PopupWindow();
        View seatView = LayoutInflater.from(context)
                .inflate(R.layout.tw_ticket_look_more_popwindow, null);

        final LinearLayout ll_close = (LinearLayout) seatView.findViewById(R.id.ll_close);
        RelativeLayout rl_bottom = (RelativeLayout) seatView.findViewById(R.id.rl_bottom);
        ImageView iv_image = (ImageView) seatView.findViewById(R.id.iv_image);
        TextView tv_name = (TextView) seatView.findViewById(R.id.tv_name);
        ImageView iv_close = (ImageView) seatView.findViewById(R.id.iv_close);

        ImageLoad.display(iv_image, image_url);
        tv_name.setText(pop_title);

        final IRecyclerView xRecycler = (IRecyclerView) seatView.findViewById(R.id.xRecycler);
        xRecycler.setRefreshHeaderView(PullToRefreshHeaderView.getInstance(context)); // 设置下拉刷新HeaderView
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecycler.setLayoutManager(manager);
        xRecycler.setRefreshEnabled(true); // 设置开启 下拉刷新功能
        xRecycler.setLoadMoreEnabled(true);// 设置开启 上拉加载功能
        xRecycler.setIsAutoToDefault(false);
        xRecycler.getLoadMoreFooterView().setVisibility(View.GONE);

        final TicketSeatAdapter adapter = new TicketSeatAdapter(context, page_type);
        xRecycler.setAdapter(adapter);

        // Held in a one-element array because the anonymous listeners below must change it and can
        // only capture final locals. Refresh resets it to 1 and each load-more adds 1, so the
        // third load-more after a refresh asks for page 4.
        final int[] page = {1};

        xRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always goes back to page 1. A page_type outside 0 to 3 matches no case
                // and starts no load.
                xRecycler.setRefreshing(true);
                page[0] = 1;
                switch (page_type) {
                    case PAGE_TYPE_ALL:
                        getLocalData(context, isFinish, PAGE_TYPE_ALL, xRecycler, adapter, perform_group_id, page[0], pageSize);
                        break;
                    case PAGE_TYPE_NO_USE: //单场未使用
                        getLocalData(context, isFinish, PAGE_TYPE_NO_USE, xRecycler, adapter, perform_group_id, page[0], pageSize);
                        break;
                    case PAGE_TYPE_SWITCH_OUT: //单场转赠出
                        requestData(context, isFinish, Constant.QUERY_SWITCHED_OUT_MORE_GROUP, xRecycler, adapter, perform_group_id, page[0], pageSize);
                        break;
                    case PAGE_TYPE_SWITCH_IN: //单场转赠进
                        requestData(context, isFinish, Constant.QUERY_SWITCHED_IN_MORE_GROUP, xRecycler, adapter, perform_group_id, page[0], pageSize);
                        break;
                }
            }
        });
        xRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Incremented before the load, whether or not the earlier pages returned rows.
                page[0]++;
                switch (page_type) {
                    case PAGE_TYPE_ALL:
                        getLocalData(context, isFinish, PAGE_TYPE_ALL, xRecycler, adapter, perform_group_id, page[0], pageSize);
                        break;
                    case PAGE_TYPE_NO_USE: //单场未使用
                        getLocalData(context, isFinish, PAGE_TYPE_NO_USE, xRecycler, adapter, perform_group_id, page[0], pageSize);
                        break;
                    case PAGE_TYPE_SWITCH_OUT: //单场转赠出
                        requestData(context, isFinish, Constant.QUERY_SWITCHED_OUT_MORE_GROUP, xRecycler, adapter, perform_group_id, page[0], pageSize);
                        break;
                    case PAGE_TYPE_SWITCH_IN: //单场转赠进
                        requestData(context, isFinish, Constant.QUERY_SWITCHED_IN_MORE_GROUP, xRecycler, adapter, perform_group_id, page[0], pageSize);
                        break;
                }
            }
        });

        // The backdrop area and the close icon both close the window the same way.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        //将布局文件添加为PopupWindow的内容
        popupWindow.setContentView(seatView);
        //使得布局文件中所有控件占满窗口
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The semi-transparent backdrop colour covers the whole screen, since width and height are
        // MATCH_PARENT.
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.tw_color_aa000000)); //设置PopupWindow背景
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);//变成可点击状态
        // The window is shown before the animations are attached; setAnimation makes each
        // animation start when its view is next drawn.
        popupWindow.showAtLocation(seatView, Gravity.BOTTOM, 0, 0);
        rl_bottom.setAnimation(AnimationUtils.loadAnimation(context, R.anim.tw_ticket_popup_show_animation));
        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.tw_ticket_popup_show_alpha_animation);
        ll_close.setAnimation(alphaAnimation);

        // The first load waits for the fade-in to end, so the list is not filled while the panel
        // is still moving in.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted to the view's queue, so refreshing is switched on from the UI thread
                // after this callback returns.
                xRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        xRecycler.setRefreshing(true);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 拉去数据
     */
    private static void getLocalData(final Context context,
                                     final boolean isFinish,
                                     int status,
                                     final IRecyclerView xRecycler,
                                     final TicketSeatAdapter adapter,
                                     String perform_group_id,
                                     int page,
                                     int size) {
        // Queries one page of tickets for the group with the given status. Only the first
        // PerformModel of the result is used, and its ticket list feeds the shared list_datas.
        MainDataContraller.getAllTicketsByPerform_group_id(context, page, size, perform_group_id, status
                , new OnHttpDbDataLinistener() {
                    @Override
                    public void loadData(List<PerformModel> list, int sucess, Boolean isCache) {
                        // When sucess is 1 and isCache is false, a notice says that cached local
                        // data is shown because the network is poor.
                        if (sucess == 1) {
                            if (isCache == false)
                                ToastUtils.showToast(context, "网络不通畅，正在为您展示本地缓存信息");
                        }
                        // When sucess is 1 the shared list is emptied before this page is added,
                        // so the result replaces the rows shown. Any other value appends to them.
                        if (sucess == 1) {
                            list_datas.clear();
                        }
                        // A missing result, or one with no tickets, leaves the adapter as it was
                        // and only stops the spinner.
                        if (list == null || list.size() <= 0) {
                            xRecycler.setRefreshing(false);
                            return;
                        }
                        List<TicketModel> list_model = list.get(0).getList();
                        if (list_model == null || list_model.size() <= 0) {
                            xRecycler.setRefreshing(false);
                            return;
                        }
                        list_datas.addAll(list_model);
                        // The adapter receives the shared list itself, along with the group data
                        // and the finished flag.
                        adapter.setData(list_datas);
                        adapter.setPerformData(list.get(0));
                        adapter.setFinish(isFinish);
                        xRecycler.setRefreshing(false);
                    }
                });
    }

    /**
     * 拉去数据
     */
    private static void requestData(final Context context,
                                    final boolean isFinish,
                                    String url,
                                    final IRecyclerView xRecycler,
                                    final TicketSeatAdapter adapter,
                                    final String perform_group_id,
                                    final int page,
                                    final int pageSize) {
        // Offline, no request is sent; the spinner stops and a network-error toast appears.
        if (NetWorkUtil.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            // Sent as strings. For example, page 3 of size 10 gives page=3 and pageSize=10, with
            // perform_group_id as passed.
            params.put("page", "" + page);
            params.put("pageSize", "" + pageSize);
            params.put("perform_group_id", perform_group_id);
            HttpApi.get(context, url, params, new OnNetFinish() {
                @Override
                public void onSuccess(String response) {
                    Log.i("ruxing","成功：" + response);
                    // The first page clears the adapter's rows before parsing. A refresh therefore
                    // replaces the list even when the response turns out to be empty.
                    if (page == 1 ){
                        adapter.list_data.clear();
                        adapter.notifyDataSetChanged();
                    }
                    PerformTicketAllModel model = (PerformTicketAllModel) JsonUtils.getModel(response, PerformTicketAllModel.class);
                    // A response that does not parse, or that has no data or no tickets, adds
                    // nothing.
                    if (model == null
                            || model.getData() == null)
                        return;
                    List<TicketModel> list_model = model.getData().getList();
                    if (list_model == null
                            || list_model.size() <= 0)
                        return;
                    // The adapter takes the group id from the response, not the id that was
                    // requested.
                    adapter.perform_id = model.getData().perform_group_id;
                    adapter.list_data.addAll(list_model);
                    adapter.setPerformData(model.getData());
                    adapter.setFinish(isFinish);
                    adapter.notifyDataSetChanged();
                }

                // A failure is only logged; the rows already shown stay.
                @Override
                public void onFail(String errMsg) {
                    Log.i("ruxing","失败：" + errMsg);
                }

                @Override
                public void onFinish() {
                    // The spinner is stopped here rather than in each branch of onSuccess or
                    // onFail.
                    super.onFinish();
                    xRecycler.setRefreshing(false);
                }
            });
        } else {
            xRecycler.setRefreshing(false);
            ToastUtils.showToast(context, R.string.tw_net_error);
        }

    }

    /**
     * 消失
     */
    public static void dismiss(){
        // Closes the current window one second later. new Handler() posts to the looper of the
        // calling thread, so this must be called from a thread that has a looper, such as the UI
        // thread.
        if (popupWindow != null){
            // The window is captured now and compared when the delay ends, so a new popup opened
            // during the delay is not the one that gets closed.
            final PopupWindow window = popupWindow;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // the window may have been closed during the delay
                    if (popupWindow == window) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            }, 1000);
        }
    }

}
