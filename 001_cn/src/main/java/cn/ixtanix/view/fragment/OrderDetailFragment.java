/*
 * Shows one order's details. onActivityCreated reads the orderId argument, looks up the widgets,
 * asks OrderController for the order with the reply going to handler, and then wires the pay and
 * cancel buttons. The static getters give other classes the found widgets and the loaded
 * OrderDetail. jumpFragment chooses where back leads: when the arguments flagged a visit from
 * order confirmation, a new order list is added over this screen, and otherwise the back stack is
 * popped. The static freshOrderListFlag is read by OrderListFragment when it is shown again.
 */
package cn.ixtanix.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.OrderDetail;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.util.SharedPreferenceUtil;

import java.util.Timer;

import unnamed.CancelOrderHandler;
import unnamed.RefreshOrderHandler;
import unnamed.OrderDetailHandler;
import unnamed.PayClickListener;
import unnamed.CancelClickListener;

/** 订单详情Fragment */
public class OrderDetailFragment extends DamaiSuperFragment {

    /** 标记 */
    public static boolean freshOrderListFlag = false;
    /**
     * Static, so one value is shared by all instances. onActivityCreated resets it to false and
     * sets it to true only when the isFromOrderConfirm argument is true.
     */
    public static boolean IS_FROM_ORDERCONFIRM = false;

    /** 登录识别信息 */
    public String loginKey;

    /** Handler */
    public Handler cancelOrderHandler = new CancelOrderHandler(this);
    public Timer refreshTimer;


    /**
     * Receives the reply from getOrderDetailById.
     */
    public Handler handler = new OrderDetailHandler(this);


    /**
     * Exposed only through getRefreshHandler.
     */
    private Handler refreshHandler = new RefreshOrderHandler(this);

    /**
     * Cached in onCreate and used by both navigation methods.
     */
    private FragmentManager fragmentManager;
    private OrderDetail orderDetail;
    private View rootView;

    //以下是控件定义部分
    private TextView subtitleView, titleView, statusView, timeView,
                                    totalPriceView, quantityView, totalView, seatView, venueView, dateView,
                                    contactNameView, contactPhoneView, contactAddressView, remarkView, orderNoView;

    private Button payButton, refundButton, cancelButton;
    private LinearLayout ticketsContainer;


    /**
     * These getters return null until findWidget has run in onActivityCreated.
     */
    public static Button getCancelButton(OrderDetailFragment fragment) {
        return fragment.cancelButton;
    }

    public static Button getRefundButton(OrderDetailFragment fragment) {
        return fragment.refundButton;
    }

    public static TextView getOrderNoView(OrderDetailFragment fragment) {
        return fragment.orderNoView;
    }

    public static TextView getStatusView(OrderDetailFragment fragment) {
        return fragment.statusView;
    }

    public static TextView getTimeView(OrderDetailFragment fragment) {
        return fragment.timeView;
    }

    public static TextView getPriceView(OrderDetailFragment fragment) {
        return fragment.totalPriceView;
    }

    public static TextView getQuantityView(OrderDetailFragment fragment) {
        return fragment.quantityView;
    }

    public static TextView getTotalView(OrderDetailFragment fragment) {
        return fragment.totalView;
    }

    public static TextView getSeatView(OrderDetailFragment fragment) {
        return fragment.seatView;
    }

    public static LinearLayout getTicketsContainer(OrderDetailFragment fragment) {
        return fragment.ticketsContainer;
    }

    public static TextView getVenueView(OrderDetailFragment fragment) {
        return fragment.venueView;
    }

    public static TextView getDateView(OrderDetailFragment fragment) {
        return fragment.dateView;
    }

    public static TextView getContactNameView(OrderDetailFragment fragment) {
        return fragment.contactNameView;
    }

    public static TextView getContactPhoneView(OrderDetailFragment fragment) {
        return fragment.contactPhoneView;
    }

    public static TextView getContactAddressView(OrderDetailFragment fragment) {
        return fragment.contactAddressView;
    }

    public static TextView getRemarkView(OrderDetailFragment fragment) {
        return fragment.remarkView;
    }

    public static OrderDetail getOrderDetail(OrderDetailFragment fragment) {
        return fragment.orderDetail;
    }

    /**
     * Replaces the order that the getters return; nothing in this class reads it.
     */
    public static void setOrderDetail(OrderDetailFragment fragment, OrderDetail orderDetail) {
        fragment.orderDetail = orderDetail;
    }

    public static FragmentManager getOrderFragmentManager(OrderDetailFragment fragment) {
        return fragment.fragmentManager;
    }

    public static TextView getTitleView(OrderDetailFragment fragment) {
        return fragment.titleView;
    }

    public static TextView getSubtitleView(OrderDetailFragment fragment) {
        return fragment.subtitleView;
    }

    public static View getRootView(OrderDetailFragment fragment) {
        return fragment.rootView;
    }

    public static Handler getRefreshHandler(OrderDetailFragment fragment) {
        return fragment.refreshHandler;
    }

    /** onHiddenChanged */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hides the view on both hide and show, unlike OrderConfirmFragment, which acts only on
        // show.
        super.onHiddenChanged(hidden);
        // 隐藏底部导航栏
        getActivity().findViewById(2131165372).setVisibility(View.GONE);
    }

    /** onResume */
    @Override
    public void onResume() {
        super.onResume();
        // The same view is hidden again on every resume.
        getActivity().findViewById(2131165372).setVisibility(View.GONE);
    }

    // 返回到订单列表或上一页
    public void jumpFragment() {
        // 是否来源于订单确认界面
        if (IS_FROM_ORDERCONFIRM)
            goToOrderList();
        else
            fragmentManager.popBackStack();
    }

    /**
     * Hides the fragment tagged order_detail and adds a new OrderListFragment tagged my_order_list
     * on the back stack. An exception before the commit is caught and ignored, which leaves the
     * screen as it was.
     */
    public void goToOrderList() {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);

            OrderListFragment orderListFragment = new OrderListFragment();
            Bundle args = new Bundle();
            // The key is spelled isFromOderDetail, exactly as OrderListFragment reads it.
            args.putBoolean("isFromOderDetail", true);
            orderListFragment.setArguments(args);
            transaction.hide(fragmentManager.findFragmentByTag("order_detail"));
            transaction.add(R.id.my_damai_content, orderListFragment, "my_order_list");
            transaction.addToBackStack("my_order_list");
            transaction.commit();

        } catch (Exception e) {

        }
    }

    /** onCreate */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once here so that jumpFragment and goToOrderList always use the same manager.
        fragmentManager = getFragmentManager();
    }

    /** onCreateView */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_order_detail,
                container, false);
        return rootView;
    }

    /** 方法onActivityCreated */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().findViewById(2131165372).setVisibility(View.GONE);

        // Reset first so that a flag left by an earlier instance does not carry over when this
        // fragment has no such argument.
        IS_FROM_ORDERCONFIRM = false;
        if ((getArguments() != null)
                && getArguments().getBoolean("isFromOrderConfirm"))
            IS_FROM_ORDERCONFIRM = true;

        // 获取传递过来的订单id
        long id = getArguments().getLong("orderId");

        // Read again on each onActivityCreated so that the request uses the current login.
        loginKey = SharedPreferenceUtil.getLoginKey(getActivity());

        // 把控件找出来
        findWidget();

        // 获取订单详情
        OrderController.getInstance().getOrderDetailById(id, loginKey,
                getActivity(), handler);

        // Must come after findWidget, because it sets listeners on payButton and cancelButton,
        // which are null before the lookup.
        uiEvents();
    }


    //构建一个前半部分用白色标识的字符串
    public SpannableStringBuilder setTextStyle(String content1, String content2) {
        // Only content1 is white. For example, ("Total: ", "100") gives white "Total: " followed
        // by "100" in the default colour. SPAN_EXCLUSIVE_INCLUSIVE also colours text later
        // inserted at the end of content1.
        SpannableStringBuilder builder = new SpannableStringBuilder(content1 + content2);
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
        builder.setSpan(whiteSpan, 0, content1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;

    }

    /** 找出控件 */
    public void findWidget() {
        // Needs rootView from onCreateView. Each widget is looked up once, and the header text is
        // set in the same pass.
        subtitleView = (TextView) rootView.findViewById(R.id.tv_sub_title);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        payButton = (Button) rootView.findViewById(R.id.pay_btn);

        ((TextView) rootView.findViewById(R.id.header_text)).setText(R.string.detail_title_orderconfirm);

        orderNoView = (TextView) rootView.findViewById(R.id.order_detail_serialnumber);
        statusView = (TextView) rootView.findViewById(R.id.order_detail_status);
        timeView = (TextView) rootView.findViewById(R.id.order_detail_time);
        totalPriceView = (TextView) rootView.findViewById(R.id.order_detail_single_price);
        quantityView = (TextView) rootView.findViewById(R.id.order_detail_react);
        totalView = (TextView) rootView.findViewById(R.id.order_detail_total_pay);
        ticketsContainer = (LinearLayout) rootView.findViewById(R.id.order_ticket_data_container);
        seatView = (TextView) rootView.findViewById(R.id.order_detail_region);
        venueView = (TextView) rootView.findViewById(R.id.order_detail_project_address);
        dateView = (TextView) rootView.findViewById(R.id.order_detail_time_content);
        contactAddressView = (TextView) rootView.findViewById(R.id.order_detail_ry_address);
        contactNameView = (TextView) rootView.findViewById(R.id.order_detail_ry_content);
        remarkView = (TextView) rootView.findViewById(R.id.oder_detail_ry_msg);
        contactPhoneView = (TextView) rootView.findViewById(R.id.order_detail_phone);
        refundButton = (Button) rootView.findViewById(R.id.order_detail_delay_btn);
        cancelButton = (Button) rootView.findViewById(R.id.order_detail_back_btn);
    }

    /**
     * Only the pay and cancel buttons get listeners here. refundButton is found but only exposed
     * through its getter.
     */
    public void uiEvents() {
        // 立即支付
        payButton.setOnClickListener(new PayClickListener(this));

        // 取消订单
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }


}
