package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.calendar.view.MyCalendarView;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderSubItems;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.newtradeorder.helper.TradeConfirmHelper;
import cn.ixtanix.trade.newtradeorder.model.OrderConfirmTradeModel;
import cn.ixtanix.trade.newtradeorder.presenter.OrderConfirmPresenter;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity.AddAddressTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity.AddressListTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.helper.OrderConfirmHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.OrderConfirmSeatHelper;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.BillItem;
import cn.ixtanix.trade.oldtradeorder.model.DeliveryMethod;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmAddress;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel> implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {
    LinearLayout fapiao_company_view;
    //Current context
    public Activity context;
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    //handlerOrderConfirm中使用的参数
    private OrderConfirmBodyModel orderConfirmBodyModel;
    YPYZInfo[] infoArray;
    public void dealBill(List<BillItem> billItem) {
        try {
            //Clear all the views and initialize the invoice information
            fapiao_company_view.removeAllViews();
            this.billItemls = billItem;
            int billCount = 0;
            // Server-sent bill items decide the row count. Without them, a company invoice (type
            // 2) gets two rows (title and tax number), a personal one (type 1) gets one, and any
            // other type gets none.
            if (billItem != null && !billItem.isEmpty()) {
                billCount = billItem.size();
            } else if (selectedBillType == 2) {
                billCount = 2;
            } else if (selectedBillType == 1) {
                billCount = 1;
            }
            for (int i = 0; i < billCount; i++) {
                LinearLayout billItemLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.bill_item, null);
                final EditText etItem = billItemLayout.findViewById(R.id.etBillItem);
                View lineView = billItemLayout.findViewById(R.id.line_view);
                //初始化数据
                if (billItem != null && billItem.size() > 0) {
                    BillItem billobj = billItem.get(i);
                    etItem.setTag(billobj.parm);
                    etItem.setHint(billobj.hint);
                } else {
                    if (selectedBillType == 1) {
                        etItem.setTag("invoiceTitle");
                        etItem.setHint(R.string.order_confirm_invoice_personnal_title_hint);
                    } else if (selectedBillType == 2) {
                        if (i == 0) {
                            etItem.setTag("invoiceTitle");
                            etItem.setHint(R.string.order_confirm_invoice_company_title_hint);
                        } else {
                            etItem.setTag("taxnum");
                            etItem.setHint(R.string.order_confirm_invoice_company_taxnum_hint);
                        }
                    }
                }
                if (invoiceMap.size() > 0) {
                    for (String s : invoiceMap.keySet()) {
                        // Restored values are looked up by the tag followed by the bill type, e.g.
                        // tag "taxnum" with type 2 matches the key "taxnum2".
                        if (etItem.getTag() != null && ((String) etItem.getTag() + selectedBillType).equals(s)) {
                            String value = invoiceMap.get(s);
                            if (!TextUtils.isEmpty(value)) {
                                etItem.setText(value);
                            }
                        }
                    }
                }
                // Only the last row shows its divider line.
                if (i == billCount - 1) {
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
                }


                etItem.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        invoiceMap.put((String) etItem.getTag(), s.toString());
                    }
                });

                fapiao_company_view.addView(billItemLayout);
            }
            if (fapiao_company_view.isShown()) {
                ((EditText) fapiao_company_view.getChildAt(0).findViewById(R.id.etBillItem)).requestFocus();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    ImageView so_btn1;
    ImageView so_btn2;
    ImageView so_btn3;
    ImageView so_btn4;
    TextView so_text1;
    TextView so_text2;
    TextView so_text3;
    TextView so_text4;

    public void showAllDeliverType() {
        //First hide the icons of the 4 delivery methods; the ones in use are shown in the loop
        so_btn1.setVisibility(View.GONE);
        so_text1.setVisibility(View.GONE);
        so_btn2.setVisibility(View.GONE);
        so_text2.setVisibility(View.GONE);
        so_btn3.setVisibility(View.GONE);
        so_text3.setVisibility(View.GONE);
        so_btn4.setVisibility(View.GONE);
        so_text4.setVisibility(View.GONE);
        for (int i = 0; i < orderConfirmResult.deliveryMethod.size(); i++) {
            final ImageView sopostage_imageview;
            final TextView sopostage_textview;
            switch (i) {
                case 0:
                    sopostage_imageview = so_btn1;
                    sopostage_textview = so_text1;
                    break;
                case 1:
                    sopostage_imageview = so_btn2;
                    sopostage_textview = so_text2;
                    break;
                case 2:
                    sopostage_imageview = so_btn3;
                    sopostage_textview = so_text3;
                    break;
                case 3:
                    sopostage_imageview = so_btn4;
                    sopostage_textview = so_text4;
                    break;
                default:
                    sopostage_imageview = null;
                    sopostage_textview = null;
                    break;
            }

            // There are only four icon slots. A fifth or later delivery method returns here,
            // before showCurrentDeliverType at the end of this method runs.
            if (sopostage_imageview == null || sopostage_textview == null) {
                return;
            } else {
                //显示方式
                sopostage_imageview.setVisibility(View.VISIBLE);
                sopostage_textview.setVisibility(View.VISIBLE);
            }
            final DeliveryMethod deliveryMethod = orderConfirmResult.deliveryMethod.get(i);
            final int idindex = deliveryMethod.delivMethodId;
            //The first method is the default one when the page is first shown
            if (i == 0 && firstShow) {
                currentDeliverType = deliveryMethod.delivMethodId;
                currentDeliverTypeTmp = currentDeliverType;
                currentIndexTmp = 0;
                firstShow = false;
            }
            final int current = i;
            //Draw different graphics for different types, and set text
            switch (deliveryMethod.delivMethodId) {
                case 1:
                    isHasYunfei = true;
                    sopostage_imageview.setImageDrawable(getResources().getDrawable(R.drawable.so_express_button));
                    // The tag has the form "label|index" and is passed as-is to the click report.
                    sopostage_imageview.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_express) + "|" + i);
                    sopostage_textview.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_express));
                    LinearLayout.LayoutParams paramsTemp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsTemp.gravity = Gravity.CENTER_HORIZONTAL;
                    sopostage_textview.setLayoutParams(paramsTemp);
                    break;
                case 2:
                    isHasYunfei = false;
                    sopostage_imageview.setImageDrawable(getResources().getDrawable(R.drawable.so_door_button));
                    sopostage_imageview.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_door_self) + "|" + i);
                    sopostage_textview.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_door_self));
                    LinearLayout.LayoutParams paramsTemp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsTemp1.gravity = Gravity.CENTER_HORIZONTAL;
                    sopostage_textview.setLayoutParams(paramsTemp1);
                    break;
                case 3:
                    isHasYunfei = false;
                    sopostage_imageview.setImageDrawable(getResources().getDrawable(R.drawable.so_card_button));
                    sopostage_imageview.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_id_ticket) + "|" + i);
                    sopostage_textview.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_id_ticket));
                    LinearLayout.LayoutParams paramsTemp2 = new LinearLayout.LayoutParams(MyCalendarView.dip2px(context, 50.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsTemp2.gravity = Gravity.CENTER_HORIZONTAL;
                    sopostage_textview.setLayoutParams(paramsTemp2);
                    break;
                case 4:
                    isHasYunfei = false;
                    sopostage_imageview.setImageDrawable(getResources().getDrawable(R.drawable.so_electronic_button));
                    sopostage_imageview.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_electronic_ticket) + "|" + i);
                    sopostage_textview.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_electronic_ticket));
                    LinearLayout.LayoutParams paramsTemp3 = new LinearLayout.LayoutParams(MyCalendarView.dip2px(context, 50.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsTemp3.gravity = Gravity.CENTER_HORIZONTAL;
                    sopostage_textview.setLayoutParams(paramsTemp3);
                    break;
            }
            sopostage_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                        .getConfirmDeliveryClickBuild(orderConfirmResult, (String) v.getTag()));
                    // Clicks are handled only while bSate is true.
                    if (bSate) {
                        // Any change of delivery method drops the selected policy item and its pay
                        // id, and the list is redrawn with nothing selected.
                        mPosition = -1;
                        selectYhzcItem = null;
                        yhzcPayId = 0;
                        refreshYhzc(mPosition, selectYhzcItem);

                        // Only the pending Tmp fields change here; currentDeliverType and
                        // currentIndex keep their old values.
                        currentDeliverTypeTmp = idindex;
                        currentIndexTmp = current;
                        // Switching to the card method (id 3) while buyers are already chosen
                        // clears them and tells the user to pick again. Without chosen buyers, the
                        // card method calls setOrderAuthencion instead.
                        if (currentDeliverTypeTmp == 3 && infoArray != null && infoArray.length != 0) {
                            //如果此时存在之前已经选好的购票人，则需要清空并提示
                            if (currentDeliverTypeTmp == 3) {
                                infoArray = null;
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, "您更换配送方式需要重新选择购票人");
                            }
                            payId = payMethodId;
                            handlerOrderConfirm(orderConfirmBodyModel);
                            // Only express (id 1) keeps a delivery fee; every other method sets it
                            // to 0 after the order confirm request is issued.
                            if (currentDeliverTypeTmp != 1) {
                                orderConfirmResult.deliveryAmount = 0;
                            }
                        } else {
                            if (currentDeliverTypeTmp == 3) {
                                setOrderAuthencion();
                            }
                            payId = payMethodId;
                            handlerOrderConfirm(orderConfirmBodyModel);
                            if (currentDeliverTypeTmp != 1) {
                                orderConfirmResult.deliveryAmount = 0;
                            }
                        }
                    }
                }
            });
        }
        //Displays the page of the current delivery method
        showCurrentDeliverType();
    }

    int currentDeliverType = 0;
    int currentIndex = 0;

    /**
     * Shows the panel for the method at currentIndex. get throws if deliveryMethod is empty or
     * currentIndex is past its end.
     */
    public void showCurrentDeliverType() {
        final DeliveryMethod deliveryMethod = orderConfirmResult.deliveryMethod.get(currentIndex);
        // The card-number row appears only for a vcard method that is not the card method (id 3).
        if (deliveryMethod.isVcard && (deliveryMethod.delivMethodId != 3)) {
            cardnumber_view.setVisibility(View.VISIBLE);
        } else {
            cardnumber_view.setVisibility(View.GONE);
        }
        setIDCardOrder();

        String cardDescription = deliveryMethod.message;
        // 说明panel：若MESSAGE字段为空则不显示
        if (TextUtils.isEmpty(cardDescription) || cardDescription.equals("null")) {
            notify_text.setVisibility(View.GONE);
        } else {
            notify_text.setVisibility(View.VISIBLE);
            notify_text.setText(cardDescription);
        }
        // All four slots are reset first, so only the current one ends up disabled and dark gray.
        initFourDeliverView();
        switch (currentIndex) {
            case 0:
                so_btn1.setEnabled(false);
                so_text1.setTextColor(Color.DKGRAY);
                break;
            case 1:
                so_btn2.setEnabled(false);
                so_text2.setTextColor(Color.DKGRAY);
                break;
            case 2:
                so_btn3.setEnabled(false);
                so_text3.setTextColor(Color.DKGRAY);
                break;
            case 3:
                so_btn4.setEnabled(false);
                so_text4.setTextColor(Color.DKGRAY);
                break;
        }

        switch (deliveryMethod.delivMethodId) {
            case 1:
                //快递
                deliver_view.setVisibility(View.VISIBLE);
                break;
            case 2:
                //上门自提
                door_view.setVisibility(View.VISIBLE);
                break;
            case 3:
                card_view.setVisibility(View.VISIBLE);
                break;
            case 4:
                electronic_ticket_view.setVisibility(View.VISIBLE);
                break;
        }
        //Show the address for the current delivery method
        showAddressResult();
    }

    public void getDataByDeliverId() {
        initDataNew(currentDeliverType);
    }

    private List<OrderConfirmAddress> addressList;

    /**
     * Re-enables all four icons in the default gray and hides every delivery panel. Callers then
     * show only the current one.
     */
    public void initFourDeliverView() {
        so_btn1.setEnabled(true);
        so_text1.setTextColor(0xFF7D7D7D);
        so_btn2.setEnabled(true);
        so_text2.setTextColor(0xFF7D7D7D);
        so_btn3.setEnabled(true);
        so_text3.setTextColor(0xFF7D7D7D);
        so_btn4.setEnabled(true);
        so_text4.setTextColor(0xFF7D7D7D);
        deliver_view.setVisibility(View.GONE);
        electronic_ticket_view.setVisibility(View.GONE);
        door_view.setVisibility(View.GONE);
        card_view.setVisibility(View.GONE);
    }

    long pkid = 0;

    public void showAddressResult() {
        switch (currentDeliverType) {
            case 1:
                //快递
                deliver_view.setVisibility(View.VISIBLE);
                //快递页面的监听
                choose_deliver_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                            .getConfirmAddressClickBuild(orderConfirmResult));
                        //Jump to the address selection page->list
                        Intent intent1 = new Intent(context, AddressListTradeActivity.class);
                        // The id is sent as text, "0" when no address has been picked.
                        intent1.putExtra("addressid", "" + pkid);
                        intent1.putExtra("type", "choose");
                        // Request code 101 marks a return from the address list; 100 below marks a
                        // return from creating an address.
                        startActivityForResult(intent1, 101);
                    }
                });
                //创建新地址
                create_newaddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                            .getConfirmAddressClickBuild(orderConfirmResult));
                        //Jump to create a new address page
                        Intent intent2 = new Intent(context, AddAddressTradeActivity.class);
                        startActivityForResult(intent2, 100);
                    }
                });
                if (null != addressList && addressList.size() != 0) {
                    //显示上一次选择的地址，找不到时显示第一个
                    for (int i = 0; i < orderConfirmResult.adds.size(); i++) {
                        OrderConfirmAddress address = orderConfirmResult.adds.get(i);
                        // With pkid 0 nothing has been picked yet, so the address held by
                        // TradeConfirmHelper is matched by id. Otherwise the match is on PKID
                        // among entries whose id is 0.
                        if (pkid == 0 && TradeConfirmHelper.getAddress().id == address.id) {
                            showAddress(i);
                            break;
                        } else if (address.PKID == pkid && address.id == 0) {
                            showAddress(i);
                            break;
                        } else {
                            // Falls back to the first address only when the last entry also fails
                            // to match.
                            if (i == orderConfirmResult.adds.size() - 1) {
                                showAddress(0);
                            }
                        }
                    }
                    if (orderConfirmAddress != null) {
                        // A city id of 0 falls back to the project's city for companyId.
                        if (orderConfirmAddress.cityId == 0) {
                            orderConfirmResult.companyId = orderConfirmResult.projectByCityId;
                        } else {
                            orderConfirmResult.companyId = orderConfirmAddress.cityId;
                        }
                        //地址改变之后请求接口修改邮寄费，如有票策，也做相应处理
                        OrderSubItems orderSubItems = OrderConfirmHelper.getOrderSubItems(orderConfirmBodyModel);
                        // Policy and freight are recalculated whenever an express address is
                        // shown, since both depend on the destination city.
                        if (orderSubItems != null) {
                            orderConfirmResult = OrderConfirmSeatHelper.getInstance().getOrderPolicy(currentDeliverType, orderConfirmResult, orderSubItems);
                        }
                        requestFreightInfo(orderConfirmAddress.cityId);
                    }
                } else {
                    deliver_name_and_phone.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_no_address));
                    deliver_address.setText("");
                }
                break;
            case 2:
                //上门自提
                door_view.setVisibility(View.VISIBLE);
                if (addressList == null || addressList.size() == 0) {
                    door_username.setText("");
                    door_userphone.setText("");
                } else {
                    // Pickup, card and electronic methods always use the first address and
                    // overwrite pkid with it.
                    OrderConfirmAddress temp = addressList.get(0);
                    pkid = temp.PKID;
                    door_username.setText(temp.UserName);
                    door_userphone.setText(temp.Phone);
                }
                break;
            case 3:
                ll_shenfen_view.setVisibility(View.GONE);
                //真实购票
                if (addressList == null || addressList.size() == 0) {
                    card_username.setText("");
                    card_userphone.setText("");
                } else {
                    OrderConfirmAddress cardTemp = addressList.get(0);
                    pkid = cardTemp.PKID;
                    card_username.setText(cardTemp.UserName);
                    card_userphone.setText(cardTemp.Phone);
                }
                break;
            case 4:
                electronic_ticket_view.setVisibility(View.VISIBLE);
                //电子票
                if (addressList == null || addressList.size() == 0) {
                    electronic_name.setText("");
                    electronic_phone.setText("");
                } else {
                    OrderConfirmAddress electronicTemp = addressList.get(0);
                    pkid = electronicTemp.PKID;
                    electronic_name.setText(electronicTemp.UserName);
                    electronic_phone.setText(electronicTemp.Phone);
                }
                break;
        }
    }

    /**
     * addressPosition must be a valid index into addressList. The shown address also becomes
     * orderConfirmAddress and sets pkid.
     */
    public void showAddress(int addressPosition) {

        OrderConfirmAddress address = addressList.get(addressPosition);
        deliver_name_and_phone.setText(address.UserName + "    " + address.Phone);
        deliver_address.setText(address.Province + address.City + address.Regoin + address.Address);
        pkid = address.PKID;
        orderConfirmAddress = address;
    }

    private OrderConfirmAddress orderConfirmAddress;
    int payMethodId;
    TextView deliver_name_and_phone;
    TextView deliver_address;
    View deliver_view;
    View door_view;
    View card_view;
    TextView notify_text;
    Button create_newaddress;
    View electronic_ticket_view;
    EditText electronic_name;
    EditText electronic_phone;
    View cardnumber_view;
    EditText card_username;
    EditText card_userphone;
    /**
     * Holds invoice field text keyed by string, so text survives when dealBill rebuilds the rows.
     */
    private Map<String, String> invoiceMap = new HashMap<>();
    private List<BillItem> billItemls;
    //1: 个人发票, 2: 单位发票
    private int selectedBillType;
    /**
     * Starts at -1 until a fee is set.
     */
    private float deliveryAmount = -1.0F;
    boolean isHasYunfei = false;
    Boolean bSate = true;
    int currentDeliverTypeTmp = 0;
    int currentIndexTmp = 0;
    boolean firstShow = true;
    private OrderSelectYhzcItem selectYhzcItem;
    int cityId;
    int payId = 2;
    /**
     * -1 means no policy item is selected; yhzcPayId 0 goes with it.
     */
    int mPosition = -1;
    int yhzcPayId = 0;
    View ll_shenfen_view;
    View choose_deliver_view;
    EditText door_username;
    EditText door_userphone;
}
