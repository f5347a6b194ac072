package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.SelectPreferentialPolicyActivity;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.newtradeorder.helper.TradeConfirmHelper;
import cn.ixtanix.trade.newtradeorder.model.OrderConfirmTradeModel;
import cn.ixtanix.trade.newtradeorder.presenter.OrderConfirmPresenter;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity.AddressListTradeActivity;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.BillInfo;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.DeliveryMethod;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmAddress;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatPromotionSeat;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.utils.OrderSelectYhzcClickUtils;
import cn.ixtanix.trade.view.MyScrollViewOfMapview;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.common.util.Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Order confirmation screen for tickets with chosen seats. It fills the views from
 * orderConfirmResult, handles the invoice type choice, and takes back the picked promotion item
 * through the adapter listener.
 */
public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel> implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {
    private ArrayMap<Integer, BillInfo> billTypeMap;
    private ArrayList<Integer> billTypeNameList;
    View choose_fapiao;
    View choose_fapiao_click;
    ImageView choose_fapiao_image;
    CouponData.Coupon currentUseCoupon;
    private HashMap<String, DeliveryMethod> deliveryMap;
    private ArrayList<String> deliveryNameList;
    View fapiao_view;
    View has_seat_line_view;
    ImageView iv_line;
    private ImageView iv_userScore_check;
    private LinearLayout ll_xzyhzc;
    ImageView num_image;
    TextView num_ticket_text;
    TextView price_ticket_text;
    ImageView projectImage;
    TextView projectName;
    TextView projectTime;
    TextView projectVenue;
    MyScrollViewOfMapview orderConfirmSV;
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    LinearLayout seat_add_view;
    private int selectedBillType;
    View show_set_view;
    LinearLayout ticket_linear;
    TextView tv_taopiao;
    TextView tv_ypyz_shownum;
    View invoiceTypeArrow;
    View invoiceTypeLayout;
    private ImageLoader imageLoader = ImageLoader.a();
    private DisplayImageOptions options;
    private RelativeLayout rl_youhuizhengce_view;
    private LinearLayout order_invoice_address_llyt;
    private boolean isNOShowAddressInfo = true;
    private OrderConfirmAddress orderConfirmAddress;
    boolean isbbc = false;
    boolean taobaoflag = false;
    private double price;
    List<OrderSelectYhzcItem> objectsSelectYhzcItemList = new ArrayList<>();
    boolean chooseFapiaoFlag = false;
    ArrayList<View> seatMoreView = new ArrayList<>();
    ImageView cline_image = null;
    int seatCount = 0;
    int currentDeliverType = 0;
    YPYZInfo[] infoArray;
    long pkid = 0;
    int mPosition = -1;

    /**
     * Both delivery collections are rebuilt on every call. The map is keyed by name, so methods
     * with the same name share one map entry, the later one, while the name list keeps both.
     */
    public void refreshView() {
        this.projectName.setText(this.orderConfirmResult.projectName);
        this.projectTime.setText(this.orderConfirmResult.startTime);
        this.projectVenue.setText(this.orderConfirmResult.venueName);
        this.imageLoader.a(ImageAddress.getCustomWidthAndHeightImageAddress(ImageAddress.getProjectIdImage(this.orderConfirmResult.projectId), 155, 213), this.projectImage, this.options);
        this.deliveryNameList = new ArrayList<>();
        this.deliveryMap = new HashMap<>();
        for (int i = 0; i < this.orderConfirmResult.deliveryMethod.size(); i++) {
            DeliveryMethod deliverMethod = this.orderConfirmResult.deliveryMethod.get(i);
            this.deliveryNameList.add(deliverMethod.name);
            this.deliveryMap.put(deliverMethod.name, deliverMethod);
        }
        this.choose_fapiao_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Height taken before the invoice section is shown, so the difference below is the
                // height the section adds.
                int scrollheight = OrderConfirmSeatTradeActivity.this.orderConfirmSV.getChildAt(0).getMeasuredHeight();
                if (!OrderConfirmSeatTradeActivity.this.chooseFapiaoFlag) {
                    OrderConfirmSeatTradeActivity.this.invoiceAddress();
                    OrderConfirmSeatTradeActivity.this.fapiao_view.setVisibility(0);
                    OrderConfirmSeatTradeActivity.this.invoiceTypeLayout.setVisibility(0);
                    OrderConfirmSeatTradeActivity.this.choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao_press);
                    OrderConfirmSeatTradeActivity.this.orderConfirmSV.invalidate();
                    View view = OrderConfirmSeatTradeActivity.this.orderConfirmSV.getChildAt(0);
                    // A measure spec of 0 is UNSPECIFIED, so the child reports its full content
                    // height, including the invoice views that were just made visible.
                    view.measure(0, 0);
                    // height added by the invoice section, scrolled past after jumping to the bottom
                    int off = view.getMeasuredHeight() - scrollheight;
                    // Clamped so the later scrollBy never moves upward.
                    if (off < 0) {
                        off = 0;
                    }
                    final int offs = off;
                    OrderConfirmSeatTradeActivity.this.orderConfirmSV.invalidate();
                    // Delayed 50 ms so a layout pass with the new views runs before scrolling. 130
                    // is View.FOCUS_DOWN, so this jumps to the bottom and then scrolls by the
                    // added height.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OrderConfirmSeatTradeActivity.this.orderConfirmSV.fullScroll(130);
                            OrderConfirmSeatTradeActivity.this.orderConfirmSV.scrollBy(0, offs);
                        }
                    }, 50L);
                } else {
                    OrderConfirmSeatTradeActivity.this.removeInvoiceAddress();
                    OrderConfirmSeatTradeActivity.this.fapiao_view.setVisibility(8);
                    OrderConfirmSeatTradeActivity.this.invoiceTypeLayout.setVisibility(8);
                    OrderConfirmSeatTradeActivity.this.choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao);
                }
                // Toggled after the branch, so the branch acts on the old state and the click
                // report carries the new one.
                OrderConfirmSeatTradeActivity.this.chooseFapiaoFlag = !OrderConfirmSeatTradeActivity.this.chooseFapiaoFlag;
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmBillClickBuild(OrderConfirmSeatTradeActivity.this.chooseFapiaoFlag));
            }
        });
        this.billTypeNameList = new ArrayList<>();
        this.billTypeMap = new ArrayMap<>();
        for (int p = 0; p < this.orderConfirmResult.pInvoice.size(); p++) {
            BillInfo billInfo = this.orderConfirmResult.pInvoice.get(p);
            // Only invoice types 1 and 2 are kept, and null entries are skipped. A repeated type
            // appears twice in the list, but the map keeps only the later BillInfo.
            if (billInfo != null && (billInfo.pInvoice == 2 || billInfo.pInvoice == 1)) {
                this.billTypeNameList.add(Integer.valueOf(billInfo.pInvoice));
                this.billTypeMap.put(Integer.valueOf(billInfo.pInvoice), billInfo);
            }
        }
        // With no usable invoice type the whole invoice option is hidden.
        if (this.billTypeNameList.size() == 0) {
            this.choose_fapiao.setVisibility(8);
        } else {
            this.choose_fapiao.setVisibility(0);
            // Setup errors are printed and dropped, so showAllDeliverType below still runs.
            try {
                setInvoiceData(initInvoiceType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showAllDeliverType();
    }

    /**
     * A null or empty promotion list hides the section and disables its click.
     */
    public void SelectYhzcView() {
        List<OrderSelectYhzcItem> data = this.orderConfirmResult.promotionInfoDto;
        if (data == null || data.size() <= 0) {
            this.rl_youhuizhengce_view.setEnabled(false);
            this.ll_xzyhzc.setVisibility(8);
            return;
        }
        this.objectsSelectYhzcItemList.clear();
        this.objectsSelectYhzcItemList.addAll(data);
        this.ll_xzyhzc.setVisibility(0);
        ((TextView) findViewById(R.id.tv_youhuizhengce_number)).setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_preferential_policy, new Object[]{Integer.valueOf(this.objectsSelectYhzcItemList.size())}));
        this.ll_xzyhzc.setVisibility(0);
        this.rl_youhuizhengce_view.setEnabled(true);
        this.rl_youhuizhengce_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the check view's tag to hold a Boolean.
                boolean selectSwitch = ((Boolean) OrderConfirmSeatTradeActivity.this.iv_userScore_check.getTag()).booleanValue();
                // While a coupon is in use or the score switch is on, a dialog is shown instead of
                // the promotion list.
                if (OrderConfirmSeatTradeActivity.this.currentUseCoupon != null || selectSwitch) {
                    OrderConfirmSeatTradeActivity.this.startYhzcDialog();
                    return;
                }
                // Registered before starting the list so the chosen item is delivered back to this
                // activity.
                OrderSelectYhzcClickUtils.getInstance().setListener(OrderConfirmSeatTradeActivity.this);
                Intent intent = new Intent(OrderConfirmSeatTradeActivity.this, SelectPreferentialPolicyActivity.class);
                intent.putExtra("datas", (ArrayList) OrderConfirmSeatTradeActivity.this.objectsSelectYhzcItemList);
                // mPosition starts at -1 and is passed as the current selection.
                intent.putExtra("position", OrderConfirmSeatTradeActivity.this.mPosition);
                OrderConfirmSeatTradeActivity.this.startActivity(intent);
            }
        });
    }

    public void refreshseatView() {
        if (this.taobaoflag) {
            this.tv_taopiao.setVisibility(0);
        } else {
            this.tv_taopiao.setVisibility(8);
        }
        String price = StringUtil.formatPrice(this.orderConfirmResult.projAmount);
        // Whole amounts such as "120.00" are reformatted with formatPriceZero. Other amounts keep
        // formatPrice's output.
        if (Boolean.valueOf(price.contains(".00")).booleanValue()) {
            price = StringUtil.formatPriceZero(Double.valueOf(price).doubleValue());
        }
        this.price_ticket_text.setText(Util.getTotalPrice(price));
        if (this.orderConfirmResult.data != null && this.orderConfirmResult.data.size() > 0) {
            this.seatMoreView.clear();
            this.seat_add_view.removeAllViews();
            if (this.orderConfirmResult.data.size() > 2) {
            }
            int seatCount2 = 0;
            this.cline_image = null;
            for (int e = 0; e < this.orderConfirmResult.data.size(); e++) {
                View v = this.mInflater.inflate(R.layout.order_detail_new_seat_item, null);
                TextView priceText = (TextView) v.findViewById(R.id.tv_price);
                TextView seatText = (TextView) v.findViewById(R.id.tv_seat_name);
                TextView areaText = (TextView) v.findViewById(R.id.tv_area_name);
                OrderConfirmInChooseSeatPromotionSeat seat = this.orderConfirmResult.data.get(e);
                priceText.setText(Util.getTotalPrice(seat.seatPrice));
                areaText.setText(seat.area);
                String strSeatNo = "" + (StringUtil.isNullOrEmpty(seat.seatNo) ? TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_no_seat) : seat.seatNo);
                String strSeatNo2 = strSeatNo.replaceAll(" ", "");
                strSeatNo2.trim();
                seatText.setText(strSeatNo2);
                this.seat_add_view.addView(v, new LinearLayout.LayoutParams(-1, -2));
                seatCount2++;
                // Every row from the third seat on, meaning index 2 and up, is also collected in
                // seatMoreView. With 5 seats, 3 rows go there.
                if (e > 1) {
                    this.seatMoreView.add(v);
                }
            }
            // The total number of seat rows is what refreshYPYZShowNumtv shows as the head count.
            this.seatCount = seatCount2;
            this.num_ticket_text.setText("" + seatCount2);
            this.has_seat_line_view.setVisibility(0);
            this.seat_add_view.setVisibility(0);
            // When the view is wider than the line bitmap, the height is scaled to keep the
            // bitmap's aspect ratio. For example, a 1080 px width and a 540×10 bitmap give a
            // height of 20. A background that is not a BitmapDrawable is caught and printed.
            try {
                Bitmap bm = ((BitmapDrawable) this.iv_line.getBackground()).getBitmap();
                RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) this.iv_line.getLayoutParams();
                if (ImageViewUtil.getImageWidth(this.iv_line, vp) > bm.getWidth()) {
                    vp.height = (int) (ImageViewUtil.getImageWidth(this.iv_line, vp) * 1.0f * bm.getHeight() / (bm.getWidth() * 1.0f));
                    this.iv_line.setLayoutParams(vp);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            // Without seat rows the ticket count comes from sum, and the seat views are hidden.
            this.num_ticket_text.setText("" + this.orderConfirmResult.sum);
            this.has_seat_line_view.setVisibility(8);
            this.seat_add_view.setVisibility(8);
        }
    }

    /**
     * Counts only non-null slots, so an array with gaps reports just the filled entries. A null
     * array gives 0.
     */
    public int getYPYZchooseNum() {
        int count = 0;
        if (this.infoArray != null) {
            for (int i = 0; i < this.infoArray.length; i++) {
                if (this.infoArray[i] != null) {
                    count++;
                }
            }
        }
        return count;
    }

    public void refreshYPYZShowNumtv() {
        int count = getYPYZchooseNum();
        this.tv_ypyz_shownum.setText("已添加" + count + "人  （共" + this.seatCount + "人）");
    }

    /**
     * Strips "￥" and at most two trailing zeros after a dot, then a trailing dot. For example
     * "￥12.50" gives "12.5" and "12.00" gives "12". "10.000" gives "10.0", and a value without a
     * dot is returned unchanged.
     */
    public String getPriceString(String price) {
        if (price.contains("￥")) {
            price = price.replace("￥", "").trim();
        }
        if (price.contains(".")) {
            if (price.endsWith("0")) {
                price = price.substring(0, price.length() - 1);
            }
            if (price.endsWith("0")) {
                price = price.substring(0, price.length() - 1);
            }
            if (price.endsWith(".")) {
                return price.substring(0, price.length() - 1);
            }
            return price;
        }
        return price;
    }

    /**
     * The list starts collapsed. Rows are numbered from 1, and the "￥" sign is removed from each
     * seat price.
     */
    public void setSeatView() {
        this.ticket_linear.setVisibility(8);
        this.num_image.setBackgroundResource(R.drawable.my_detailed_button);
        List<OrderConfirmInChooseSeatPromotionSeat> data = this.orderConfirmResult.data;
        if (this.ticket_linear != null) {
            this.ticket_linear.removeAllViews();
        }
        for (int i = 0; i < data.size(); i++) {
            View layout = getLayoutInflater().inflate(R.layout.seat_item, null);
            TextView num_text = (TextView) layout.findViewById(R.id.num_text);
            TextView name_text = (TextView) layout.findViewById(R.id.name);
            TextView price = (TextView) layout.findViewById(R.id.price);
            OrderConfirmInChooseSeatPromotionSeat view = data.get(i);
            num_text.setText("" + (i + 1));
            name_text.setText(view.seatNo);
            price.setText(view.seatPrice.replace("￥", ""));
            this.ticket_linear.addView(layout);
        }
        // Each tap toggles the seat list and swaps the arrow image to match.
        this.show_set_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (OrderConfirmSeatTradeActivity.this.ticket_linear.getVisibility() == 0) {
                    OrderConfirmSeatTradeActivity.this.ticket_linear.setVisibility(8);
                    OrderConfirmSeatTradeActivity.this.num_image.setBackgroundResource(R.drawable.my_detailed_button);
                    return;
                }
                OrderConfirmSeatTradeActivity.this.ticket_linear.setVisibility(0);
                OrderConfirmSeatTradeActivity.this.num_image.setBackgroundResource(R.drawable.or_detailed_button);
            }
        });
    }

    /**
     * Does nothing when isbbc is set. Each call clears the earlier address view first, so repeated
     * toggling never stacks views. An address view is added only for delivery types 3 and 4.
     */
    private void invoiceAddress() {
        if (this.isbbc) {
            return;
        }
        if (this.order_invoice_address_llyt.getChildCount() > 0) {
            this.order_invoice_address_llyt.removeAllViews();
        }
        this.order_invoice_address_llyt.setVisibility(0);
        // A non-empty address list switches to the detailed view. This method never sets the flag
        // back to true; only selectInvoiceView does.
        if (this.orderConfirmResult.adds != null && this.orderConfirmResult.adds.size() != 0) {
            this.isNOShowAddressInfo = false;
        }
        if ((this.currentDeliverType == 4 || this.currentDeliverType == 3) && this.isNOShowAddressInfo) {
            selectInvoiceView(this.order_invoice_address_llyt);
        } else if ((this.currentDeliverType == 4 || this.currentDeliverType == 3) && !this.isNOShowAddressInfo) {
            showInvoiceInfoView(this.order_invoice_address_llyt);
        }
    }

    private void removeInvoiceAddress() {
        this.order_invoice_address_llyt.removeAllViews();
        this.order_invoice_address_llyt.setVisibility(8);
    }

    private void selectInvoiceView(LinearLayout layout) {
        // Marks that no address detail is shown, so the next invoiceAddress call picks this view
        // again unless addresses have arrived.
        this.isNOShowAddressInfo = true;
        View view = ViewStub.inflate(this, R.layout.order_invoice_address_layout, null);
        ((LinearLayout) view.findViewById(R.id.order_invoice_address_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmSeatTradeActivity.this.mContext, AddressListTradeActivity.class);
                intent.putExtra("addressid", "" + OrderConfirmSeatTradeActivity.this.pkid);
                intent.putExtra("type", "choose");
                // Request code 104 tags the address choice when the result returns.
                OrderConfirmSeatTradeActivity.this.startActivityForResult(intent, 104);
            }
        });
        layout.addView(view);
    }

    private void showInvoiceInfoView(LinearLayout layout) {
        if (this.orderConfirmResult.adds == null || this.orderConfirmResult.adds.size() == 0) {
            selectInvoiceView(layout);
            return;
        }
        View view = ViewStub.inflate(this, R.layout.order_invoice_address_info_layout, null);
        TextView username = (TextView) view.findViewById(R.id.order_invoice_address_name_tv);
        TextView info = (TextView) view.findViewById(R.id.order_invoice_address_address_tv);
        for (int i = 0; i < this.orderConfirmResult.adds.size(); i++) {
            OrderConfirmAddress address = this.orderConfirmResult.adds.get(i);
            // With no pkid chosen yet, the address whose id matches the helper's address is used.
            // Otherwise the entry with the chosen PKID and an id of 0 is used.
            if (this.pkid == 0 && TradeConfirmHelper.getAddress().id == address.id) {
                showOrderInvoiceInfo(i, username, info);
                break;
            }
            if (address.PKID == this.pkid && address.id == 0) {
                showOrderInvoiceInfo(i, username, info);
                break;
            }
            // no match found: fall back to the first address
            if (i == this.orderConfirmResult.adds.size() - 1) {
                showOrderInvoiceInfo(0, username, info);
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmSeatTradeActivity.this.mContext, AddressListTradeActivity.class);
                intent.putExtra("addressid", "" + OrderConfirmSeatTradeActivity.this.pkid);
                intent.putExtra("type", "choose");
                OrderConfirmSeatTradeActivity.this.startActivityForResult(intent, 104);
            }
        });
        layout.addView(view);
    }

    public void showOrderInvoiceInfo(int i, TextView username, TextView info) {
        OrderConfirmAddress address = this.orderConfirmResult.adds.get(i);
        username.setText(address.UserName + "    " + address.Phone);
        info.setText(address.Province + address.City + address.Regoin + address.Address);
        // pkid follows the shown address, so the next address-list request and the next match both
        // start from it.
        this.pkid = address.PKID;
        this.orderConfirmAddress = address;
    }

    /**
     * Precondition: billTypeNameList is non-empty. The caller only calls this when the list has
     * entries. The order of preference is the current selection, then the last saved type if it is
     * still offered, then the first offered type.
     */
    private BillInfo initInvoiceType() {
        if (this.selectedBillType == 0) {
            int type = DamaiShareperfence.getLastInvoiceType();
            if (type != 0 && this.billTypeMap.containsKey(Integer.valueOf(type))) {
                this.selectedBillType = type;
            }
        }
        if (this.selectedBillType != 0) {
            return this.billTypeMap.get(Integer.valueOf(this.selectedBillType));
        }
        // get(0) throws on an empty list.
        return this.billTypeMap.get(this.billTypeNameList.get(0));
    }

    private void setInvoiceData(BillInfo billInfo) {
        if (billInfo != null) {
            setInvoiceTypeData(billInfo);
            dealBill(billInfo.invoiceItem);
            invoiceAddress();
        }
    }

    private void setInvoiceTypeData(BillInfo billInfo) {
        this.selectedBillType = billInfo.pInvoice;
        // The arrow and the click are offered only when there is more than one type to switch
        // between.
        if (this.billTypeMap.size() > 1) {
            this.invoiceTypeArrow.setVisibility(0);
            this.invoiceTypeLayout.setClickable(true);
        } else {
            this.invoiceTypeArrow.setVisibility(4);
            this.invoiceTypeLayout.setClickable(false);
        }
        TextView invoiceTypeTitleTv = (TextView) findViewById(R.id.tv_invoice_type);
        // Type 2 shows the company label and type 1 the personal label. Any other value leaves the
        // title unchanged.
        if (this.selectedBillType == 2) {
            invoiceTypeTitleTv.setText(R.string.order_company);
        } else if (this.selectedBillType == 1) {
            invoiceTypeTitleTv.setText(R.string.order_personnal);
        }
    }

    /**
     * Persisted so initInvoiceType can preselect this type on a later order.
     */
    private void saveInvoiceType() {
        DamaiShareperfence.putLastInvoiceType(this.selectedBillType);
    }
}
