package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.createorder.ConsigneeInfo;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.newtradeorder.model.OrderConfirmTradeModel;
import cn.ixtanix.trade.newtradeorder.presenter.OrderConfirmPresenter;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.helper.OrderConfirmHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.OrderConfirmSeatHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.OrderAuthDragLinearView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.OrderTradeDragLinearView;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatPromotionSeat;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.view.MyScrollViewOfMapview;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel>
    implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener,
    OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {


    private OrderPreview orderPreview = new OrderPreview();
    /**
     * When true, the tran-number and freight requests are not sent.
     */
    boolean isbbc = false;
    // 坐席数量
    int seatCount = 0;
    // 票种配送方式
    int currentDeliverType = 0;
    long pkid = 0;
    private String userName;
    private String cellPhone;
    private OrderConfirmBodyModel orderConfirmBodyModel;
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    private OrderAuthDragLinearView order_authencion_dragview;
    OrderConfirmInChooseSeatPromotionSeat[] arraySeat;
    YPYZInfo[] infoArray;
    private TextView order_authencion_choose_tv;
    private LinearLayout order_authencion_llyt;
    MyScrollViewOfMapview orderConfirmSV;
    LinearLayout seat_add_view;
    OrderTradeDragLinearView ll_ypyz_seataddview;
    LinearLayout ll_ypyz_view;
    TextView btn_ypyz_choose;

    /**
     * Picks one of three buyer-ID layouts. licenseType 1 opens the chooser for one holder (request
     * 106). licenseType 2 asks for one ID per seat (request 105). With no real-name check,
     * delivery type 3 reuses the single-holder layout (request 106). Anything else hides the
     * section, and other licenseType values show nothing. orderConfirmResult and its data list
     * must be non-null here.
     */
    private void setOrderAuthencion() {
        if (orderConfirmResult.authenctionInfo != null && orderConfirmResult.authenctionInfo.needAuthentication) { // 需要实名认证
            if (orderConfirmResult.authenctionInfo.needAuthentication) {

                orderPreview.idTypes = OrderConfirmHelper.getIdTypes(orderConfirmResult.authenctionInfo);

                if (orderConfirmResult.authenctionInfo.licenseType == 1) {
                    order_authencion_choose_tv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UTHelper.getInstance()
                                    .reportClick(TradeOrderUTHelper.getInstance()
                                        .getConfirmBuyPeopleClickBuild(orderConfirmResult));
                                Intent intent = new Intent(mContext, SelectTradeCardIdActivity.class);
                                // orderPreview is one shared object that every branch overwrites,
                                // so type and idTypes are reset on each click before it is put in
                                // the Intent.
                                orderPreview.idTypes =
                                    OrderConfirmHelper.getIdTypes(orderConfirmResult.authenctionInfo);
                                orderPreview.type = 1;
                                // Delivery type is read when the chooser is clicked, not when the
                                // listener is set, so a later delivery change is picked up.
                                orderPreview.deliverType = currentDeliverType;
                                orderPreview.isSeat = true;
                                intent.putExtra(OrderPreview.class.getName(), orderPreview);
                                intent.putExtra("num", 1);
                                intent.putExtra("projectId",
                                    orderConfirmResult == null ? 0L : orderConfirmResult.projectId);

                                // Only non-null holders are copied. If none remain, "infolist" is
                                // left out entirely rather than sent as an empty list.
                                if (infoArray != null) {
                                    ArrayList<YPYZInfo> infoList = new ArrayList<YPYZInfo>();
                                    for (int i = 0; i < infoArray.length; i++) {
                                        if (infoArray[i] != null) {
                                            infoList.add(infoArray[i]);
                                        }
                                    }
                                    if (infoList.size() > 0) {
                                        intent.putExtra("infolist", infoList);
                                    }
                                }
                                // Both single-holder paths come back under 106, so the result
                                // alone does not say which one started the chooser.
                                startActivityForResult(intent, 106);
                            }
                        });
                    // arraySeat is rebuilt from orderConfirmResult.data on every call and keeps
                    // the server order, so seat i lines up with infoArray[i] in the drag view.
                    List<OrderConfirmInChooseSeatPromotionSeat> list = orderConfirmResult.data;
                    arraySeat = new OrderConfirmInChooseSeatPromotionSeat[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        arraySeat[i] = list.get(i);
                    }
                    if (infoArray != null) {
                        order_authencion_dragview.setData(arraySeat, infoArray, orderConfirmSV);
                    } else {
                        order_authencion_dragview.setData(arraySeat, null, orderConfirmSV);
                    }
                    order_authencion_dragview.setOnDeleteListener(new OrderAuthDragLinearView.OnDeleteListener() {

                        public void onDelete() {

                        }
                    });
                    order_authencion_llyt.setVisibility(View.VISIBLE);
                } else if (orderConfirmResult.authenctionInfo.licenseType == 2) {
                    // In the per-seat layout the plain seat list is hidden, because
                    // ll_ypyz_seataddview shows the seats with their IDs.
                    seat_add_view.setVisibility(View.GONE);

                    ll_ypyz_view.setVisibility(View.VISIBLE);
                    btn_ypyz_choose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UTHelper.getInstance()
                                .reportClick(TradeOrderUTHelper.getInstance()
                                    .getConfirmBuyPeopleClickBuild(orderConfirmResult));
                            Intent intent = new Intent(mContext, SelectTradeCardIdActivity.class);
                            // The per-seat chooser asks for seatCount IDs, where the single-holder
                            // paths ask for 1.
                            intent.putExtra("num", seatCount);
                            intent.putExtra("projectId", orderConfirmResult == null ? 0L : orderConfirmResult
                                .projectId);
                            orderPreview.idTypes = OrderConfirmHelper.getIdTypes(orderConfirmResult.authenctionInfo);
                            orderPreview.type = 2;
                            orderPreview.deliverType = currentDeliverType;
                            orderPreview.isSeat = true;
                            intent.putExtra(OrderPreview.class.getName(), orderPreview);
                            if (infoArray != null) {
                                ArrayList<YPYZInfo> infoList = new ArrayList<YPYZInfo>();
                                for (int i = 0; i < infoArray.length; i++) {
                                    if (infoArray[i] != null) {
                                        infoList.add(infoArray[i]);
                                    }
                                }
                                if (infoList.size() > 0) {
                                    intent.putExtra("infolist", infoList);
                                }
                            }
                            startActivityForResult(intent, 105);
                        }
                    });
                    List<OrderConfirmInChooseSeatPromotionSeat> list = orderConfirmResult.data;
                    arraySeat = new OrderConfirmInChooseSeatPromotionSeat[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        arraySeat[i] = list.get(i);
                    }
                    if (infoArray != null) {
                        ll_ypyz_seataddview.setData(arraySeat, infoArray, orderConfirmSV);
                    } else {
                        ll_ypyz_seataddview.setData(arraySeat, null, orderConfirmSV);
                    }
                    ll_ypyz_seataddview.setOnDeleteListener(new OrderTradeDragLinearView.OnDeleteListener() {
                        @Override
                        public void onDelete(YPYZInfo[] infoArray) {
                            // The drag view hands back its updated array. It is stored so the next
                            // chooser launch only sends the holders that are still left.
                            OrderConfirmSeatTradeActivity.this.infoArray = infoArray;
                            refreshYPYZShowNumtv();
                        }
                    });
                    // Refreshed once at setup so the count matches infoArray before any delete
                    // happens.
                    refreshYPYZShowNumtv();
                }
            }
        } else {
            if (currentDeliverType == 3) {
                order_authencion_choose_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance()
                            .reportClick(TradeOrderUTHelper.getInstance()
                                .getConfirmBuyPeopleClickBuild(orderConfirmResult));
                        Intent intent = new Intent(mContext, SelectTradeCardIdActivity.class);
                        orderPreview.deliverType = currentDeliverType;
                        orderPreview.type = 3;
                        orderPreview.isSeat = true;
                        orderPreview.idTypes = OrderConfirmHelper.getIdTypes(orderConfirmResult.authenctionInfo);
                        intent.putExtra(OrderPreview.class.getName(), orderPreview);
                        intent.putExtra("num", 1);
                        intent.putExtra("projectId", orderConfirmResult == null ? 0L : orderConfirmResult.projectId);

                        if (infoArray != null) {
                            ArrayList<YPYZInfo> infoList = new ArrayList<YPYZInfo>();
                            for (int i = 0; i < infoArray.length; i++) {
                                if (infoArray[i] != null) {
                                    infoList.add(infoArray[i]);
                                }
                            }
                            if (infoList.size() > 0) {
                                intent.putExtra("infolist", infoList);
                            }
                        }
                        startActivityForResult(intent, 106);
                    }
                });
                List<OrderConfirmInChooseSeatPromotionSeat> list = orderConfirmResult.data;
                arraySeat = new OrderConfirmInChooseSeatPromotionSeat[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    arraySeat[i] = list.get(i);
                }
                if (infoArray != null) {
                    order_authencion_dragview.setData(arraySeat, infoArray, orderConfirmSV);
                } else {
                    order_authencion_dragview.setData(arraySeat, null, orderConfirmSV);
                }
                order_authencion_dragview.setOnDeleteListener(new OrderAuthDragLinearView.OnDeleteListener() {

                    public void onDelete() {

                    }
                });
                order_authencion_llyt.setVisibility(View.VISIBLE);
            } else {
                order_authencion_llyt.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 请求交易号
     */
    private void requestTranNo() {
        // With no preview there are no sd or orderId values to send, so an unknown error is
        // reported instead.
        if (orderPreview == null) {
            handleDataUnKnownError();
            return;
        }

        // bbc orders skip this request entirely, so no tran number is fetched for them.
        if (!isbbc) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("sd", orderPreview.sd);
            params.put("orderId", orderPreview.orderId);
            params.put("subBusinessType", orderPreview.subBusinessType);
            // Concatenating with "" sends the string form of privilegeId.
            params.put("privilegeId", orderPreview.privilegeId + "");
            mPresenter.getOrderTranNo(params);
        }
    }

    /**
     * 查询整个运费
     */
    private void requestFreightInfo(int num) {
        if (!isbbc) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("subBusinessType", orderPreview.subBusinessType);
            String deliveryTemplateId = null;
            String deliveried = null;
            // The helper gets the null local template id. The template id in the string comes from
            // orderConfirmResult instead.
            ConsigneeInfo info = OrderConfirmSeatHelper
                .getConsigneedInfo(orderConfirmBodyModel.addressList, pkid, deliveryTemplateId, userName,
                    cellPhone, currentDeliverType);
            // deliveryInfo is eight pipe-separated fields in a fixed order:
            // companyId|sum|prefix|provinceId|num|projAmount|deliveryTemplateId|projectId. For
            // example, 5, 2, p, 11, 2, 380, 7, 900 gives "5|2|p|11|2|380|7|900", which encodes to
            // "5%7C2%7Cp%7C11%7C2%7C380%7C7%7C900". Reordering the fields changes what each
            // position means.
            StringBuilder sb = new StringBuilder();
            sb.append(orderConfirmResult.companyId + "|")
                .append(orderConfirmResult.sum + "|")
                .append(info.getPrefix() + "|")
                .append(info.getProvinceId() + "|")
                .append(num + "|")
                .append(orderConfirmResult.projAmount + "|")
                .append(orderConfirmResult.deliveryTemplateId + "|")
                .append(orderConfirmResult.projectId);
            // UTF-8 is always supported by the Java platform, so the catch never runs in practice.
            // If it did, deliveryInfo would be put as null.
            try {
                deliveried = URLEncoder.encode(sb.toString().trim(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("deliveryInfo", deliveried);
            // Freight is requested under orderPreview.tranNo, with the delivery string as a
            // parameter.
            mPresenter.getOrderFreightInfo(orderPreview.tranNo, params);
        }

    }

    private void requestOrderPayParamInfo(OrderPlaceResult result, String payGroupId, String payGroupName, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("paygroupId", payGroupId);
        params.put("token", token);
        // The trade id sent for payment parameters is the result field of the place-order
        // response.
        params.put("tradeId", result.result);
        params.put("subBusinessType", orderPreview.subBusinessType);
        mPresenter.getOrderPayParamInfo(params);
    }

    /**
     * 请求订单确认相关信息
     */
    private void requestOrderConfirInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sd", orderPreview.sd);
        params.put("orderId", orderPreview.orderId);
        params.put("subBusinessType", orderPreview.subBusinessType);
        params.put("privilegeId", orderPreview.privilegeId + "");
        // Uses the same four parameters as requestTranNo, plus orderPreview.tranNo.
        mPresenter.getOrderConfirmInfo(orderPreview.tranNo, params);
    }


}
