package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.pay.UnionPayActivity;
import cn.ixtanix.pay.WapPayActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.SelectPreferentialPolicyActivity;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderSubItems;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.newtradeorder.helper.TradeConfirmHelper;
import cn.ixtanix.trade.newtradeorder.model.OrderConfirmTradeModel;
import cn.ixtanix.trade.newtradeorder.presenter.OrderConfirmPresenter;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.helper.OrderConfirmHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.OrderConfirmSeatHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.OrderAuthDragLinearView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.OrderTradeDragLinearView;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.OrderCreateResult;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatPromotionSeat;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.utils.OrderSelectYhzcClickUtils;
import cn.ixtanix.trade.view.YhzcDialog;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.wxapi.DamaiWXPayActivity;
import cn.ixtanix.wxapi.WXPayEntryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel>
        implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener,
        OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {
    private int couponType = 0;// 当前的优惠方式参数   没有为0 优惠卷为 1   优惠码为 2
    private boolean isNOShowAddressInfo = true;// 是否显示选择地址的提示  点击了相关地址则不再显示
    int payMethodId ;// 支付方式id；
    long pkid = 0L;
    /**
     * Full payment list as received. orderConfirmResult.payMethods may hold a subset limited by a
     * policy and is reset from here.
     */
    private List<PayMethod> paymehods = new ArrayList<>();  //所有支付方式
    CouponData.Coupon coupon ;// 获取到的优惠卷对象
    CouponData.Coupon currentUseCoupon; //优惠卷的参数对象 专为此页面提示使用
    String couponNO ;//  获取到的优惠码 参数
    List<OrderSelectYhzcItem> objectsSelectYhzcItemList= new ArrayList<>();//优惠政策对象列表

    public Activity context;

    private ImageView iv_userScore_check; //优惠政策 不用积分 内部布局
    private TextView youhuizhengce_name;//优惠政策 不用积分 内部布局 优惠政策名称
    private OrderSelectYhzcItem selectYhzcItem;

    OrderConfirmInChooseSeatPromotionSeat[] arraySeat;
    YPYZInfo[] infoArray;
    private boolean isSecurityVerifySuccess;
    OrderTradeDragLinearView ll_ypyz_seataddview;
    private OrderConfirmBodyModel orderConfirmBodyModel;
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    OrderCreateResult orderCreateResult;
    private OrderAuthDragLinearView order_authencion_dragview;
    Boolean bSate = true;
    int currentDeliverType = 0;
    String verCode = "";
    private Boolean ishasVerCode = false;

    /**
     * 订单创建成功后按支付方式发起支付
     */
    public void createOrderSuccess() {
        // Every branch that starts a payment screen uses request code 2000. A result of 1000 from
        // that screen closes this page with 1000 as well.
        if (payMethodId == 2) {//走支付宝SDK支付
            Intent it = new Intent(context, AliPayActivity.class);
            it.putExtra("alipay_param", orderCreateResult.PayParm);
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 9) {//会走网页支付
            Intent it = new Intent(context, WapPayActivity.class);
            it.putExtra("type", "damai_wallet");
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 3) {
            // 走网页支付
            Intent it = new Intent(context, WapPayActivity.class);
            it.putExtra("type", "zhufubao_wappay");
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 12) {
            // 走网页支付 中国银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "china_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 7) {
            // 走网页支付 招商银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "zhaoshang_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 13) {
            // 走网页支付 浦发银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "pufa_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 15) {
            // 工商银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "icbc_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);

        } else if (payMethodId == 19) {
            // 银联支付
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "union_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 21) {
            // 平安银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "pingan_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 22) {
            // JCB
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "jcb_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 24) {
            // 浦发信用卡
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "pufa_card_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 1) {//弹出提醒，可查看订单
            final long orderid = orderCreateResult.orderid;
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_reminder));
            b.setMessage(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_select_reminder));
            b.setNegativeButton(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_view_orders), new DialogInterface.OnClickListener() {//"查看订单"

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, OrderActivity.class);
                    intent.putExtra("orderid",orderCreateResult.orderid + "");
                    startActivity(intent);
                    // The caller gets 1000 here, the same code as after a completed payment, so
                    // both paths end the flow alike.
                    setResult(1000);
                    finish();
                }
            });
            b.show();
        } else if (payMethodId == 5) {
            //微信支付
            Intent it = new Intent(context, DamaiWXPayActivity.class);
            // The WeChat screen takes the order id as a long under "orderId". All other branches
            // pass it as a String under "orderid".
            it.putExtra("orderId", orderCreateResult.orderid);
            it.putExtra("PayParm", orderCreateResult.PayParm);
            startActivityForResult(it, 2000);
            // This activity and its context are handed to WXPayEntryActivity through static
            // fields, after the WeChat screen has been started.
            WXPayEntryActivity.context2 = this;
            WXPayEntryActivity.context = context;
        } else if (payMethodId == 8) {
            //银联
            Intent it = new Intent(context, UnionPayActivity.class);
            it.putExtra("uninpay_param", orderCreateResult.PayParm);
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 25) {// 走网页支付 广发银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "guangfa_card_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 29) {// 走网页支付 光大银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "guangda_card_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 17) {// 走网页支付 京东支付
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "jd_pay");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 26) {// 走网页支付 美国运通
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "AE_Card");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 27) {// 蚂蚁花呗
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "ANT_CHECK_LATER");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else {
            startActivity(new Intent(context, OrderActivity.class));
            setResult(1000);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    requestOrderConfirInfo();
                }
                break;
            case 104:
                // Unlike request 101, this path does not check resultCode. It refreshes the
                // invoice address instead of the delivery address, and it hides the address hint
                // afterwards.
                if (data != null && data.getExtras() != null) {
                    if (orderConfirmResult == null) {
                        handleDataUnKnownError();
                        return;
                    }
                    pkid = data.getExtras().getLong("pkid");
                    Serializable serializable = data.getExtras().getSerializable(Address.class.getName());
                    if (serializable != null && serializable instanceof Address) {
                        Address addr = (Address) serializable;
                        // An address that is already present is not added again. A new one goes
                        // into both orderConfirmResult.adds and orderConfirmBodyModel.addressList
                        // so the two stay in step.
                        boolean isContainsAddress = TradeConfirmHelper.isContainsAddress(orderConfirmResult.adds, addr);
                        if (!isContainsAddress) {
                            if (orderConfirmResult.adds == null) {
                                orderConfirmResult.adds = new ArrayList<>();
                            }
                            orderConfirmResult.adds.add(OrderConfirmHelper.getOrderAddress(addr));
                            if (orderConfirmBodyModel.addressList == null) {
                                orderConfirmBodyModel.addressList = new ArrayList<>();
                            }
                            orderConfirmBodyModel.addressList.add(OrderConfirmHelper.getOrderAddressList(addr));
                        }
                        orderConfirmResult.companyId = addr.CityId;
                        OrderSubItems orderSubItems = OrderConfirmHelper.getOrderSubItems(orderConfirmBodyModel);
                        // The policy is recomputed for the new city only when sub items can be
                        // built from the body model.
                        if (orderSubItems != null) {
                            orderConfirmResult = OrderConfirmSeatHelper.getInstance().getOrderPolicy(currentDeliverType, orderConfirmResult,orderSubItems);
                        }
                        invoiceAddress();
                        isNOShowAddressInfo = false;
                    }
                }
                break;
            case 101:
                if (data != null && data.getExtras() != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (orderConfirmResult == null) {
                            handleDataUnKnownError();
                            return;
                        }
                        pkid = data.getExtras().getLong("pkid");
                        Serializable serializable = data.getExtras().getSerializable(Address.class.getName());
                        if (serializable != null && serializable instanceof Address) {
                            Address addr = (Address) serializable;
                            boolean isContainsAddress = TradeConfirmHelper.isContainsAddress(orderConfirmResult.adds, addr);
                            if (!isContainsAddress) {
                                if (orderConfirmResult.adds == null) {
                                    orderConfirmResult.adds = new ArrayList<>();
                                }
                                orderConfirmResult.adds.add(OrderConfirmHelper.getOrderAddress(addr));
                                if (orderConfirmBodyModel.addressList == null) {
                                    orderConfirmBodyModel.addressList = new ArrayList<>();
                                }
                                orderConfirmBodyModel.addressList.add(OrderConfirmHelper.getOrderAddressList(addr));
                            }
                            orderConfirmResult.companyId = addr.CityId;
                            OrderSubItems orderSubItems = OrderConfirmHelper.getOrderSubItems(orderConfirmBodyModel);
                            if (orderSubItems != null) {
                                orderConfirmResult = OrderConfirmSeatHelper.getInstance().getOrderPolicy(currentDeliverType, orderConfirmResult,orderSubItems);
                            }
                            showAddressResult();
                        }
                    }

                }
                break;
            // Any result other than 1000 leaves this page open so that another payment can be
            // chosen.
            case 2000://支付返回
                LogUtil.i("aa", "finish1000");
                if (resultCode == 1000) {
                    setResult(1000);
                    finish();
                }
                break;
            case 102:
                LogUtil.i("aa", "finish" + requestCode);
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK, the extras are assumed to hold the verification code. Order
                    // creation then resumes through setOrderByPayMethod.
                    verCode = data.getExtras().getString("code");
                    LogUtil.i("aa", "finish-->" + verCode);
                    ishasVerCode = true;
                    isSecurityVerifySuccess = true;
                    setOrderByPayMethod();
                }
                break;
            case 103:
                if (orderConfirmResult == null) {
                    handleDataUnKnownError();
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    // The full payment list is restored before the new coupon choice is applied,
                    // because a policy may have narrowed it.
                    orderConfirmResult.payMethods = paymehods;
                    // A RESULT_OK with no data means "do not use": the coupon, the code and
                    // couponType are all cleared.
                    if (data == null){//点了不使用
                        coupon = null;
                        couponNO = null;
                        couponType = 0;
                    }else {
                        OrderPreview orderPreview = (OrderPreview) data.getExtras().getSerializable(OrderPreview.class.getName());
                        // The discount list is replaced only by a non-empty preview list. An empty
                        // list keeps the current discounts.
                        if (orderPreview != null && orderPreview.couponList.size() != 0){
                            orderConfirmResult.buyNowDiscount = orderPreview.couponList;
                        }
                        // A coupon code and a coupon are exclusive. Whichever is returned clears
                        // the other, and couponType becomes 2 or 1 to match.
                        if (data.getExtras().containsKey("couponNO")) {
                            couponNO = data.getExtras().getString("couponNO");
                            coupon = null;//优惠卷设置为空
                            couponType = 2;
                        } else if (data.getExtras().containsKey("coupon")) {
                            coupon = (CouponData.Coupon) data.getExtras().getSerializable("coupon");
                            couponNO = null;//优惠码设置为空
                            couponType = 1;
                            if (orderConfirmResult.buyNowDiscount == null){
                                orderConfirmResult.buyNowDiscount = new ArrayList<>();
                            }
                            // The chosen coupon is added to the discounts only once.
                            if(!OrderConfirmHelper.isContainsCoupon(orderConfirmResult.buyNowDiscount, coupon)){
                                orderConfirmResult.buyNowDiscount.add(coupon);
                            }
                        }

                    }

                }
                // This runs for every result, including cancel, so coming back from coupon
                // selection always drops the policy and recalculates prices.
                clearYhzc();//清除优惠政策信息

                setTicketView();//刷新票价
                setNewTradePay();

                break;
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    // Order creation resumes only after a confirmed result. Any other result
                    // leaves the order uncreated.
                    setOrderByPayMethod();
                }
                break;

            case 105:
                if (resultCode == RESULT_OK) {
                    // Without seat data the viewer info cannot be matched to seats, so the page
                    // goes to the error path.
                    if (arraySeat == null) {
                        handleDataUnKnownError();
                        return;
                    }
                    // The array is sized by the returned list, so the length check below is always
                    // true here.
                    ArrayList<YPYZInfo> list = (ArrayList<YPYZInfo>) data.getExtras().getSerializable("list");
                    infoArray = new YPYZInfo[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        if (infoArray.length > i) {
                            infoArray[i] = list.get(i);
                        }
                    }
                    // The view is rebuilt from the seats and viewer info first, and only then are
                    // the counter, the ID order and the guide refreshed from it.
                    ll_ypyz_seataddview.initView(arraySeat, infoArray);
                    refreshYPYZShowNumtv();//刷新观演人显示
                    setIDCardOrder();
                    showYPYZGuid();
                }
                break;
            case 106:
                if (resultCode == RESULT_OK) {
                    if (arraySeat == null) {
                        handleDataUnKnownError();
                        return;
                    }
                    ArrayList<YPYZInfo> list = (ArrayList<YPYZInfo>) data.getExtras().getSerializable("list");
                    // Unlike request 105, the array is sized by seat count. Extra entries past the
                    // seat count are dropped, and seats without an entry stay null.
                    infoArray = new YPYZInfo[arraySeat.length];//按座位数分配
                    for (int i = 0; i < list.size(); i++) {
                        if (infoArray.length > i) {
                            infoArray[i] = list.get(i);
                        }

                    }
                    order_authencion_dragview.initView(arraySeat, infoArray);
                }
                break;
            case 1005:
                if (resultCode == RESULT_OK) {
                    // bSate is reset before reloading, and the data is loaded again for the
                    // delivery type currently in use.
                    bSate = true;
                    initDataNew(currentDeliverType);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void dealHeaderClick(int id) {
        // Only header id 10003 closes the page.
        if (id == 10003) {
            finish();
        }
    }

    protected String setTitle() {
        return TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_submit_orders);
    }

    /**
     * Selected policy position. -1 means none is selected.
     */
    int mPosition = -1;
    /**
     * 0 means no policy payment restriction is in effect.
     */
    int yhzcPayId = 0;

    //////////////////////////////////////////////////////////////////////////
    //监听 优惠政策 dialog 和adapter
    @Override
    public void onSetItem(int position, OrderSelectYhzcItem item) {
        // Choosing the same position again only refreshes it. The payment methods are still reset
        // to the full list first.
        if (this.mPosition == position){
            orderConfirmResult.payMethods = paymehods;
            refreshYhzc(position, item);
        }else {
            if (position != -1 && item != null){//选择了其他项
                isShowYouHuizhengCe(View.VISIBLE);
                orderConfirmResult.payMethods = paymehods;
                if (item != null && item.PrivilegeName != null) {
                    youhuizhengce_name.setText(item.PrivilegeName);
                }
                // The limit is always applied to the full list in paymehods, never to a list
                // already narrowed by an earlier policy.
                orderConfirmResult.payMethods = OrderConfirmSeatHelper.getInstance().getLimitPayMethod(item.activityLimits, orderConfirmResult.payMethods);
            }else {//选择不使用
                yhzcPayId = 0;
                orderConfirmResult.payMethods = paymehods;
                isShowYouHuizhengCe(View.GONE);
            }
            // mPosition is updated before the confirm dialog opens, so its onCancel already sees
            // the newly chosen position. -1 means "not used".
            this.mPosition = position;
            // The tag of iv_userScore_check must always hold a Boolean. A missing tag would throw
            // on unboxing, and onOk resets it to false rather than clearing it.
            boolean flag =  (Boolean) iv_userScore_check.getTag();
            // A coupon and points cannot be combined with a policy. If either is active, the user
            // is asked which to keep instead of the policy being applied at once.
            if (currentUseCoupon != null  || flag){//说明选择了其他优惠条件
                startYhzcDialog();
            }else {
                refreshYhzc(position , item);
            }
            // Closes the policy selection screen that was opened from onOk, if it is still
            // registered.
            Context yhzcContext = OrderSelectYhzcClickUtils.getInstance().getContext();
            if (yhzcContext != null){
                ((Activity)yhzcContext).finish();
            }
        }
    }
    private void startYhzcDialog(){
        final YhzcDialog mCouponDialog = new YhzcDialog(OrderConfirmSeatTradeActivity.this, R.style.myDialogTheme);
        mCouponDialog.setContent(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user_1));
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();
                boolean flag =  (Boolean) iv_userScore_check.getTag();
                if (currentUseCoupon == null && !flag){//没有选择其他优惠条件
                    if (mPosition == -1){//点的是不使用优惠
                        mPosition = -1 ; selectYhzcItem = null;
                        yhzcPayId = 0;
                        isShowYouHuizhengCe(View.GONE);

                    }else {
                        isShowYouHuizhengCe(View.VISIBLE);
                        if (selectYhzcItem != null && selectYhzcItem.PrivilegeName != null){
                            youhuizhengce_name.setText(selectYhzcItem.PrivilegeName);
                        }
                    }
                }else {//已选择其他优惠条件
                    mPosition = -1 ; selectYhzcItem = null;
                    yhzcPayId = 0;
                    isShowYouHuizhengCe(View.GONE);

                }
            }

            @Override
            public void onOk() {
                // Choosing the policy drops the coupon, the coupon code and the points selection,
                // then reopens the policy list. This activity is registered as the click listener
                // so the list reports back through onSetItem.
                orderConfirmResult.payMethods = paymehods;//恢复全部支付方式
                coupon = null;
                couponNO = null;
                currentUseCoupon = null;
                iv_userScore_check.setTag(false);
                iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
                setTicketView();//更新票价
                setNewTradePay();
                OrderSelectYhzcClickUtils.getInstance().setListener(OrderConfirmSeatTradeActivity.this);
                Intent intent = new Intent(OrderConfirmSeatTradeActivity.this , SelectPreferentialPolicyActivity.class);
                intent.putExtra("datas",(ArrayList) objectsSelectYhzcItemList);
                startActivity(intent);
                mCouponDialog.dismiss();
            }
        });
    }
}
