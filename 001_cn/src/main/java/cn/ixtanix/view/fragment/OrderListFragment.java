/*
 * Lists the user's orders page by page. onCreate adds the login screen over the list when the user
 * is not logged in, and prepares a CheckImage. onActivityCreated shows the bottom view, finds the
 * list and button, and requests a page through OrderController, with the reply going to
 * orderListHandler. The paging fields and the public orders, adapter and widgets are the state
 * that the handler and listeners share with this class. When shown again with
 * OrderDetailFragment.freshOrderListFlag set, it goes back to page 1 and clears orders before
 * reloading.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.Order;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.ui.util.CurrentBottomState;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.util.imgdeal.CheckImage;
import cn.ixtanix.view.activity.MainFragmentActivity;

import java.util.ArrayList;

import unnamed.OrderListHandler;
import unnamed.OrderItemClickListener;
import unnamed.LoadMoreClickListener;
import unnamed.OrderListAdapter;

/** 订单列表的Fragment */
public class OrderListFragment extends DamaiSuperFragment {

    /** 标记 */
    private int totalPages = 1;
    /**
     * pageStart and pageNumber are sent with every list request. pageNumber starts at 1 and is
     * reset to 1 on a refresh, while totalPages stays 1 until setTotalPages changes it.
     */
    public int pageStart = 0;
    private int pageNumber = 1;
    /**
     * Set only from the isFromOderDetail argument, and it decides what jumpFragment does.
     */
    public boolean isFromOrderDetail;

    /** Fragment */
    public FragmentManager fragmentManager;

    /** 登录识别信息 */
    public String loginKey;

    /** View */
    private View rootView;

    /** 控件 */
    Button refreshButton;
    /**
     * Its item clicks go to OrderItemClickListener, and refreshButton's clicks go to
     * LoadMoreClickListener.
     */
    public ListView orderListView;

    /** 图片检查 */
    public CheckImage checkImage;

    /** 数据 */
    public ArrayList<Order> orders;

    /** Adapter */
    public OrderListAdapter orderAdapter = null;

    /** Handler */
    //获取数据Handler
    public Handler orderListHandler = new OrderListHandler(this);

    public static void setTotalPages(OrderListFragment fragment, int totalPages) {
        fragment.totalPages = totalPages;
    }

    public static int getTotalPages(OrderListFragment fragment) {
        return fragment.totalPages;
    }

    public static int getPageNumber(OrderListFragment fragment) {
        return fragment.pageNumber;
    }

    public static void setPageNumber(OrderListFragment fragment, int pageNumber) {
        fragment.pageNumber = pageNumber;
    }

    public static View getRootView(OrderListFragment fragment) {
        return fragment.rootView;
    }

    /** onCreate */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached before the login check because the redirect below needs it.
        fragmentManager = getFragmentManager();

        // 如果没有登录，则到登录界面
        if (!SharedPreferenceUtil.isLogin(getActivity())) {
            // Hides the fragment tagged my_order_list and adds a UserFragment over it. onCreate
            // does not return early, and onActivityCreated still sends the list request.
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            AnimationUtil.startFragmentsAnimationWithFadeInFadeOut(transaction);
            //隐藏订单列表的Fragment
            transaction.hide(fragmentManager.findFragmentByTag("my_order_list"));
            // 添加用户登录界面的Fragment
            UserFragment userFragment = new UserFragment();
            //用来标记该处的登录界面是属于获取订单列表的登录
            Bundle args = new Bundle();
            // Marks this login as one started from the order list, as the comment above says.
            args.putBoolean("is_from_orderlist", true);
            userFragment.setArguments(args);
            transaction.add(R.id.my_damai_content, userFragment, "user");
            transaction.addToBackStack("user");
            transaction.commit();
        }

        //初始化检查图片是否需要懒加载的类
        if (checkImage == null) {
            // Created only once per instance, and reused if onCreate runs again.
            checkImage = new CheckImage(getActivity());
        }
    }

    /** onCreateView */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_list, container,
                false);
        return rootView;
    }

    /** onActivityCreated */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 显示底部导航栏
        getActivity().findViewById(2131165372).setVisibility(View.VISIBLE);
        // Passes 3 to CurrentBottomState each time the list is set up.
        CurrentBottomState.changeBottomButtonsState(getActivity(), 3);

        // 是否来源于订单详情页面
        if (this.getArguments() != null
                && this.getArguments().getBoolean("isFromOderDetail"))
            isFromOrderDetail = true;

        // 找出控件并设置监听
        refreshButton = (Button) rootView.findViewById(2131165424);
        orderListView = (ListView) rootView.findViewById(2131165425);
        orderListView.setOnItemClickListener(new OrderItemClickListener(this));
        refreshButton.setOnClickListener(new LoadMoreClickListener(this));

        // 获取登录信息
        loginKey = SharedPreferenceUtil.getLoginKey(getActivity());

        // 获取订单列表
        OrderController.getInstance().getUserOrderList(loginKey, pageStart,
                pageNumber, getActivity(), orderListHandler);
    }

    /** onHiddenChanged */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shows the view on both hide and show, while the reload check below runs only on show.
        getActivity().findViewById(2131165372).setVisibility(View.VISIBLE);

        if (!hidden)
            try {

                // 需要刷新时重新获取订单列表
                CurrentBottomState.changeBottomButtonsState(getActivity(), 3);
                // The flag is read here but not reset. If orders is still null, clear throws, the
                // catch absorbs the exception, and no request is sent.
                if (OrderDetailFragment.freshOrderListFlag) {
                    pageNumber = 1;
                    orders.clear();
                    OrderController.getInstance().getUserOrderList(loginKey,
                            pageStart, pageNumber, getActivity(), orderListHandler);
                }
            } catch (Exception e) {

            }
    }

    /** onResume */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().findViewById(2131165372).setVisibility(View.VISIBLE);
    }

    // 返回到我的大麦
    public void jumpFragment() {
        // 是否来源于订单详情页面
        if (isFromOrderDetail)
            goToOrderList();
        else
            fragmentManager.popBackStack();
    }

    public void goToOrderList() {
        try {
            // Pops every fragment except the bottom one, then hides the fragment tagged main and
            // adds a new MyDamaiFragment tagged mydamai on the back stack. An exception is
            // ignored.
            MainFragmentActivity.popAllFragmentsExceptTheBottomOne();
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);

            MyDamaiFragment myDamaiFragment = new MyDamaiFragment();
            transaction.hide(fragmentManager.findFragmentByTag("main"));
            transaction.add(R.id.my_damai_content, myDamaiFragment, "mydamai");
            transaction.addToBackStack("mydamai");
            transaction.commit();

        } catch (Exception e) {

        }
    }

}
