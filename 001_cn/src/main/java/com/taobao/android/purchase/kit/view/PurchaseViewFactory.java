/*
 * Maps purchase-page components to integer view types and builds a view holder for each type.
 * getItemViewType reads a component's ComponentType, and then its ComponentTag for BIZ components
 * or its concrete class for SYNTHETIC ones, and returns one of the int constants below. make turns
 * such an int back into a new PurchaseViewHolder built with the given Context. The two methods
 * share only these constants, so a new type needs a distinct number and a case in both switches
 * before its components get a holder. Anything getItemViewType cannot place comes back as EMPTY.
 */
package com.taobao.android.purchase.kit.view;

import android.content.Context;

import cn.ixtanix.purchase.view.component.DmDividerComponent;
import cn.ixtanix.purchase.view.holder.DmDeliveryWayViewHolder;
import cn.ixtanix.purchase.view.holder.DmFloatTipsViewHolder;
import cn.ixtanix.purchase.view.holder.DmInvoiceViewHolder;
import cn.ixtanix.purchase.view.holder.DmItemViewHolder;
import cn.ixtanix.purchase.view.holder.DmPayTypeViewHolder;
import cn.ixtanix.purchase.view.holder.DmSeatReleaseTimeOutViewHolder;
import cn.ixtanix.purchase.view.holder.DmTicketBuyerViewHolder;
import cn.ixtanix.purchase.view.holder.ext.DmDividerViewHolder;

import com.taobao.android.purchase.kit.model.BoldGrayLineComponent;
import com.taobao.android.purchase.kit.model.BottomGrayLineComponent;
import com.taobao.android.purchase.kit.model.ItemSyntheticComponent;
import com.taobao.android.purchase.kit.model.NormalGrayLineComponent;
import com.taobao.android.purchase.kit.model.WhiteLineComponent;
import com.taobao.android.purchase.kit.view.holder.AddressViewHolder;
import com.taobao.android.purchase.kit.view.holder.BridgeViewHolder;
import com.taobao.android.purchase.kit.view.holder.CTSecDeliveryViewHolder;
import com.taobao.android.purchase.kit.view.holder.CascadeViewHolder;
import com.taobao.android.purchase.kit.view.holder.CouponViewHolder;
import com.taobao.android.purchase.kit.view.holder.DatePickerViewHolder;
import com.taobao.android.purchase.kit.view.holder.DeliverySelectViewHolder;
import com.taobao.android.purchase.kit.view.holder.GiftHolder;
import com.taobao.android.purchase.kit.view.holder.InputViewHolder;
import com.taobao.android.purchase.kit.view.holder.InstallationAddressHolder;
import com.taobao.android.purchase.kit.view.holder.InstallmentPickerHolder;
import com.taobao.android.purchase.kit.view.holder.InstallmentToggleHolder;
import com.taobao.android.purchase.kit.view.holder.InvalidGroupViewHolder;
import com.taobao.android.purchase.kit.view.holder.ItemViewHolder;
import com.taobao.android.purchase.kit.view.holder.LabelViewHolder;
import com.taobao.android.purchase.kit.view.holder.LineViewHolder;
import com.taobao.android.purchase.kit.view.holder.MultiSelectViewHolder;
import com.taobao.android.purchase.kit.view.holder.OrderGroupViewHolder;
import com.taobao.android.purchase.kit.view.holder.OrderInfoViewHolder;
import com.taobao.android.purchase.kit.view.holder.OrderPayViewHolder;
import com.taobao.android.purchase.kit.view.holder.OverseaFeeDescHolder;
import com.taobao.android.purchase.kit.view.holder.QuantityViewHolder;
import com.taobao.android.purchase.kit.view.holder.RichSelectViewHolder;
import com.taobao.android.purchase.kit.view.holder.SelectViewHolder;
import com.taobao.android.purchase.kit.view.holder.ServiceCheckBoxViewHolder;
import com.taobao.android.purchase.kit.view.holder.SesameCreditAgreementViewHolder;
import com.taobao.android.purchase.kit.view.holder.ShipDatePickerHolder;
import com.taobao.android.purchase.kit.view.holder.ShopPromotionDetailViewHolder;
import com.taobao.android.purchase.kit.view.holder.TableViewHolder;
import com.taobao.android.purchase.kit.view.holder.TaxInfoHolder;
import com.taobao.android.purchase.kit.view.holder.TermsViewHolder;
import com.taobao.android.purchase.kit.view.holder.ToggleViewHolder;
import com.taobao.android.purchase.kit.view.holder.TownRemindViewHolder;
import com.taobao.android.purchase.kit.view.holder.VerificationCodeViewHolder;
import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentType;

/**
 * All members are static and nothing is stored between calls.
 */
public class PurchaseViewFactory {

    /**
     * 订单确认页面组件显示的视图类型
     */
    static final int BRIDGE = 0;
    static final int CASCADE = 1;
    static final int DATEPICKER = 2;
    static final int INPUT = 3;
    static final int LABEL = 4;
    static final int MULTISELECT = 5;
    static final int SELECT = 6;
    static final int TABLE = 7;
    static final int TOGGLE = 8;
    static final int ADDRESS = 9;
    static final int DELIVERY_SELECT = 10;
    static final int ITEM = 11;
    static final int INVALID_GROUP = 12;
    static final int ORDER_INFO = 13;
    static final int ORDER_GROUP = 14;
    static final int ORDER_PAY = 15;
    static final int QUANTITY = 16;
    static final int TERMS = 17;
    static final int TAX_INFO = 18;
    static final int GIFT = 19;
    static final int SHIP_DATE_PICKER = 20;
    static final int COUPON = 21;
    static final int SHOP_PROMOTION_DETAIL = 22;
    static final int INSTALLMENT_PICKER = 23;
    static final int INSTALLMENT_TOGGLE = 24;
    static final int INSTALLATION_ADDRESS = 25;
    /**
     * Line types 26 to 29 are chosen in getItemViewType by the synthetic component's Java class,
     * not by tag.
     */
    static final int BOLD_GRAY_LINE = 26;
    static final int NORMAL_GRAY_LINE = 27;
    static final int WHITE_LINE = 28;
    static final int BOTTOM_GRAY_LINE = 29;
    /**
     * EXPAND is returned for ComponentType.EXPAND but has no case in make, so make returns null
     * for it.
     */
    static final int EXPAND = 30;
    static final int VERIFICATION_CODE = 31;
    static final int TOWN_REMIND = 32;
    /**
     * EMPTY is the fallback result of getItemViewType for any component it cannot place; make has
     * no case for it either and returns null.
     */
    static final int EMPTY = 33;
    static final int RICHSELECT = 34;
    static final int SERVICE_CHECK_BOX=35;
    static final int CTSEC_DELIVERY = 36;
    static final int OVERSEA_FEE_DESC = 37;
    static final int SESAME_CREDIT_AGREEMENT = 38;
    /**
     * The DM_ numbers skip 43 and 45, so no constant here has either value.
     */
    static final int DM_SEAT_RELEASE_TIME_OUT= 39;
    static final int DM_TICKET_BUYER= 40;
    static final int DM_INVOICE= 41;
    static final int DM_PAY_TYPE= 42;
    static final int DM_ITEM= 44;
    static final int DM_DELIVERWAY= 46;
    static final int DM_DIVIDER= 47;
    static final int DM_FLOAT_TIPS= 48;

    /**
     * Builds a fresh holder on every call by passing the context to its constructor; nothing is
     * cached or reused. Example: make(ctx, 19) returns a new GiftHolder, and make(ctx, 47) a new
     * DmDividerViewHolder.
     */
    public static PurchaseViewHolder make(Context context, int type) {
        switch (type) {
            case BRIDGE:
                return new BridgeViewHolder(context);
            case CASCADE:
                return new CascadeViewHolder(context);
            case DATEPICKER:
                return new DatePickerViewHolder(context);
            case INPUT:
                return new InputViewHolder(context);
            case LABEL:
                return new LabelViewHolder(context);
            case MULTISELECT:
                return new MultiSelectViewHolder(context);
            case SELECT:
                return new SelectViewHolder(context);
            case TABLE:
                return new TableViewHolder(context);
            case TOGGLE:
                return new ToggleViewHolder(context);
            case ADDRESS:
                return new AddressViewHolder(context);
            case DELIVERY_SELECT:
                return new DeliverySelectViewHolder(context);
            case ITEM:
                return new ItemViewHolder(context);
            case INVALID_GROUP:
                return new InvalidGroupViewHolder(context);
            case ORDER_INFO:
                return new OrderInfoViewHolder(context);
            case ORDER_GROUP:
                return new OrderGroupViewHolder(context);
            case ORDER_PAY:
                return new OrderPayViewHolder(context);
            case QUANTITY:
                return new QuantityViewHolder(context);
            case TERMS:
                return new TermsViewHolder(context);
            case TAX_INFO:
                return new TaxInfoHolder(context);
            case GIFT:
                return new GiftHolder(context);
            case SHIP_DATE_PICKER:
                return new ShipDatePickerHolder(context);
            case COUPON:
                return new CouponViewHolder(context);
            case SHOP_PROMOTION_DETAIL:
                return new ShopPromotionDetailViewHolder(context);
            case INSTALLMENT_PICKER:
                return new InstallmentPickerHolder(context);
            case INSTALLMENT_TOGGLE:
                return new InstallmentToggleHolder(context);
            case INSTALLATION_ADDRESS:
                return new InstallationAddressHolder(context);
            // Four separate view types share one holder class, so all four line components get a
            // LineViewHolder.
            case BOLD_GRAY_LINE:
            case NORMAL_GRAY_LINE:
            case WHITE_LINE:
            case BOTTOM_GRAY_LINE:
                return new LineViewHolder(context);
            case VERIFICATION_CODE:
                return new VerificationCodeViewHolder(context);
            case TOWN_REMIND:
                return new TownRemindViewHolder(context);

            case RICHSELECT:
                return new RichSelectViewHolder(context);
            case SERVICE_CHECK_BOX:
                return new ServiceCheckBoxViewHolder(context);
            case CTSEC_DELIVERY:
                return new CTSecDeliveryViewHolder(context);
            case OVERSEA_FEE_DESC:
                return new OverseaFeeDescHolder(context);
            case SESAME_CREDIT_AGREEMENT:
                return new SesameCreditAgreementViewHolder(context);
            case DM_SEAT_RELEASE_TIME_OUT:
                return new DmSeatReleaseTimeOutViewHolder(context);
            case  DM_TICKET_BUYER:
                return new DmTicketBuyerViewHolder(context);
            case  DM_INVOICE:
                return new DmInvoiceViewHolder(context);
            case  DM_PAY_TYPE:
                return new DmPayTypeViewHolder(context);
            case  DM_ITEM:
                return new DmItemViewHolder(context);
            case  DM_DELIVERWAY:
                return new DmDeliveryWayViewHolder(context);
            case DM_DIVIDER:
                return new DmDividerViewHolder(context);
            case DM_FLOAT_TIPS:
                return new DmFloatTipsViewHolder(context);
        }
        // Reached for any number without a case, including EXPAND, EMPTY, 43, 45 and anything
        // outside 0 to 48, so callers must handle a null holder.
        return null;
    }

    /**
     * Classifies a component in up to two steps: first by ComponentType, then, only for BIZ and
     * SYNTHETIC, by tag or by class. The component must be non-null, and so must its type, because
     * a switch on a null enum throws NullPointerException.
     */
    public static int getItemViewType(Component component) {
        ComponentType type = component.getType();
        // The tag is looked up for every component, though only the BIZ branch reads it;
        // getComponentTagByDesc turns the component's tag description into a ComponentTag
        // constant.
        ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());
        switch (type) {
            // Case labels here are unqualified ComponentType constants, while each returned name
            // resolves to this class's int field, so case BRIDGE returns 0.
            case BRIDGE:
                return BRIDGE;

            case CASCADE:
                return CASCADE;

            case DATEPICKER:
                return DATEPICKER;

            case INPUT:
                return INPUT;

            case LABEL:
                return LABEL;

            case MULTISELECT:
                return MULTISELECT;

            case SELECT:
                return SELECT;

            case TABLE:
                return TABLE;

            case TOGGLE:
                return TOGGLE;

            case SERVICE_CHECK_BOX:
                return SERVICE_CHECK_BOX;

            case RICHSELECT:
                return RICHSELECT;

            case EXPAND:
                return EXPAND;

            case VERIFICATION_CODE:
                return VERIFICATION_CODE;

            // All BIZ components share one ComponentType and are told apart by tag. This inner
            // switch also needs a non-null tag, or it throws NullPointerException.
            case BIZ:
                switch (tag) {
                    case ADDRESS:
                        return ADDRESS;

                    // The delivery-method tag is shown with the delivery select holder, type 10.
                    case DELIVERY_METHOD:
                        return DELIVERY_SELECT;

                    case INVALID_GROUP:
                        return PurchaseViewFactory.INVALID_GROUP;

                    case ORDER_INFO:
                        return PurchaseViewFactory.ORDER_INFO;

                    case ORDER_GROUP:
                        return PurchaseViewFactory.ORDER_GROUP;

                    case ORDER_PAY:
                        return PurchaseViewFactory.ORDER_PAY;

                    case QUANTITY:
                        return PurchaseViewFactory.QUANTITY;

                    case TERMS:
                        return PurchaseViewFactory.TERMS;

                    case TAX_INFO:
                        return PurchaseViewFactory.TAX_INFO;

                    // The ACTIVITY tag is shown with the gift holder, type 19.
                    case ACTIVITY:
                        return PurchaseViewFactory.GIFT;

                    case SHIP_DATE_PICKER:
                        return PurchaseViewFactory.SHIP_DATE_PICKER;

                    case COUPON:
                        return PurchaseViewFactory.COUPON;

                    case SHOP_PROMOTION_DETAIL:
                        return PurchaseViewFactory.SHOP_PROMOTION_DETAIL;

                    case INSTALLMENT_TOGGLE:
                        return PurchaseViewFactory.INSTALLMENT_TOGGLE;

                    case INSTALLMENT_PICKER:
                        return PurchaseViewFactory.INSTALLMENT_PICKER;

                    // The SERVICE_ADDRESS tag uses the installation-address holder, type 25.
                    case SERVICE_ADDRESS:
                        return PurchaseViewFactory.INSTALLATION_ADDRESS;

                    case TOWN_REMIND:
                        return PurchaseViewFactory.TOWN_REMIND;
                    // The CUN_TAO_SEC_DELIVERY tag maps to CTSEC_DELIVERY, type 36.
                    case CUN_TAO_SEC_DELIVERY:
                        return PurchaseViewFactory.CTSEC_DELIVERY;
                    case OVERSEA_FEE_DESC:
                        return PurchaseViewFactory.OVERSEA_FEE_DESC;
                    case SESAME_CREDIT_AGREEMENT:
                        return PurchaseViewFactory.SESAME_CREDIT_AGREEMENT;
                    case DM_SEAT_RELEASE_TIME_OUT:
                        return PurchaseViewFactory.DM_SEAT_RELEASE_TIME_OUT;
                    case DM_TICKET_BUYER:
                        return PurchaseViewFactory.DM_TICKET_BUYER;
                    case DM_INVOICE:
                        return PurchaseViewFactory.DM_INVOICE;
                    case DM_PAY_TYPE:
                        return PurchaseViewFactory.DM_PAY_TYPE;
                    case DM_ITEM:
                        return PurchaseViewFactory.DM_ITEM;
                    case DM_DELIVERWAY:
                        return PurchaseViewFactory.DM_DELIVERWAY;
                    case DM_DIVIDER:
                        return PurchaseViewFactory.DM_DIVIDER;
                    case DM_FLOAT_TIPS:
                        return PurchaseViewFactory.DM_FLOAT_TIPS;
                    // A tag with no case here breaks out of both switches and ends as EMPTY.
                    default:
                        break;
                }
                break;

            // Synthetic components are told apart by Java class. The checks run in this order and
            // the first instanceof match wins, so if one of these classes extends another, the
            // earlier check decides.
            case SYNTHETIC:
                if (component instanceof ItemSyntheticComponent) {
                    return PurchaseViewFactory.ITEM;
                } else if (component instanceof NormalGrayLineComponent) {
                    return PurchaseViewFactory.NORMAL_GRAY_LINE;
                } else if (component instanceof BoldGrayLineComponent) {
                    return PurchaseViewFactory.BOLD_GRAY_LINE;
                } else if (component instanceof WhiteLineComponent) {
                    return PurchaseViewFactory.WHITE_LINE;
                } else if (component instanceof BottomGrayLineComponent) {
                    return PurchaseViewFactory.BOTTOM_GRAY_LINE;
                }else if (component instanceof DmDividerComponent) {
                    return PurchaseViewFactory.DM_DIVIDER;
                }
                // A synthetic component of any other class falls through to EMPTY.
                break;
        }
        // Reached for BIZ with an unmatched tag, SYNTHETIC with an unmatched class and any
        // ComponentType without a case. Example: a BIZ component whose tag has no case returns 33.
        return EMPTY;
    }
}
