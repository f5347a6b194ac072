package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/**
 * One delivery way of the order (fields of the dmDeliverway component): its type ("2" ships to an
 * address, others take contact fields, "4" picks up), whether switching to it asks the server
 * again (isRefresh), and the fields it shows.
 */
public class DmDeliveryWayBean implements Serializable {
    public String title;
    public String deliveryTip;
    public String isDefault;
    public String deliveryType;
    public boolean isRefresh;
    public DmContactBean dmContact;
    public DmPhoneBean dmPhone;
    public DmEmailBean dmEmail;
    public DmShippingAddressBean dmShippingAddress;
    public DmPostFeeBean dmPostFee;

    public String getTitle() {
        return title;
    }

    public String getDeliveryTip() {
        return deliveryTip;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public DmContactBean getDmContact() {
        return dmContact;
    }

    public DmPhoneBean getDmPhone() {
        return dmPhone;
    }

    public DmEmailBean getDmEmail() {
        return dmEmail;
    }

    public DmShippingAddressBean getDmShippingAddress() {
        return dmShippingAddress;
    }

    public DmPostFeeBean getDmPostFee() {
        return dmPostFee;
    }

    /** A field the buyer fills: its label, value and whether it shows. */
    public static class DmContactBean implements Serializable {
        public String title;
        public String value;
        public Boolean isDisplay;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Boolean getIsDisplay() {
            return isDisplay;
        }
    }

    public static class DmEmailBean extends DmContactBean {
    }

    /** The phone field, with its area codes ("code", ";"-separated) and the chosen one. */
    public static class DmPhoneBean extends DmContactBean {
        public String code;
        public String selectCode;
        public String icon;

        public String getCode() {
            return code;
        }

        public String getSelectCode() {
            return selectCode;
        }

        public void setSelectCode(String selectCode) {
            this.selectCode = selectCode;
        }

        public String getIcon() {
            return icon;
        }
    }

    /** The address shipped to; with no address yet, addAddressTip asks for one. */
    public static class DmShippingAddressBean implements Serializable {
        public Boolean isDisplay;
        public String addressId;
        public String addressDetail;
        public String name;
        public String phone;
        public String title;
        public String addAddressTip;

        public Boolean getIsDisplay() {
            return isDisplay;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getTitle() {
            return title;
        }

        public String getAddAddressTip() {
            return addAddressTip;
        }
    }

    /** The shipping fee: its label, currency and amount. */
    public static class DmPostFeeBean implements Serializable {
        public boolean isDisplay;
        public String title;
        public String currency;
        public String amount;

        public boolean getIsDisplay() {
            return isDisplay;
        }

        public String getTitle() {
            return title;
        }

        public String getCurrency() {
            return currency;
        }

        public String getAmount() {
            return amount;
        }
    }
}
