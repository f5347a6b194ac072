/*
 * Groups the data an order detail page shows (status, address, audiences, delivery, prices,
 * payment, invoice, timing and the order itself) into one object of public fields that callers set
 * and read directly.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.helper;

import cn.ixtanix.commonbusiness.address.bean.DmPickupAddressBean;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailAddressBean;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailAmountDetail;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailAudienceInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailDeliveryInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailMecItemInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailPayInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailPricesInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailStatusBean;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.PurchaseNotice;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayChooseSeat;

import java.util.List;

/**
 * Has no getters, setters or checks. Only mType is set at construction; every other field starts
 * at the Java default (null for objects, 0 for numbers) until a caller fills it.
 */
public class OrderDetailDataHolder {
    public OrderDetailStatusBean mStatusBean;
    public OrderDetailAddressBean mAddressBean;
    public List<OrderDetailAudienceInfo> mAudiences;
    public OrderDetailDeliveryInfo mDeliveryMethodInfo;
    public OrderDetailPricesInfo mPricesInfo;
    /**
     * mCurrentTime and mOverdueTime are plain longs; this class does no unit conversion and does
     * not compare them.
     */
    public long mCurrentTime;
    public long mOverdueTime;
    /**
     * The invoice state is stored three ways: a numeric code, a display string and a description.
     * They are set separately and nothing here keeps them in step.
     */
    public int mInvoiceStatus;
    public String mInvoiceStatusStr;
    public String mInvoiceDesc;
    public List<OrderDetailPayInfo> mPaymentInfoList;
    public List<OrderDetailAmountDetail> mAmountDetailList;
    public PurchaseNotice mPurchaseNotice;
    public OrderDetailMecItemInfo mMecItemInfo;
    public int mDeliveryType;
    public String mPayWayName;
    public String mPayFavTips;
    /**
     * mAddressBean and mConsigneeAddress share a type but are separate fields; filling one does
     * not fill the other.
     */
    public OrderDetailAddressBean mConsigneeAddress;
    public String mOrderId;
    public String mProjectId;
    public String mCreateTimeStr;
    public String mPayTimeStr;
    public String mShipmentsTimeStr;
    public DmPickupAddressBean mDmPickupAddress;
    public String mReservedDesc;
    /**
     * Fixed by the constructor, though it stays public and can be reassigned later.
     */
    public int mType;
    public String mBargainOnTimeStr;
    public OrderFirstPayChooseSeat mFirstPayChooseSeat;
    public String orderFeatureDesc;
    public long mOrderCount;

    /**
     * Requires a type because it is the one value fixed when the holder is created.
     */
    public OrderDetailDataHolder(int type) {
        mType = type;
    }
}
