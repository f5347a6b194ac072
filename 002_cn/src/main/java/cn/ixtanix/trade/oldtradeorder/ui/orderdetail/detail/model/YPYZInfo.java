package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model;

import java.io.Serializable;

/**
 * One attendee for a real-name (id checked) order: the name and id the ticket is bound to, as the
 * old order pages list them to choose from (isChoose marks the chosen ones). certificateType is the
 * id type code ("1" = id card), typeName its name, identifier the masked id number and
 * identifierHash the hash the order carries instead of the number.
 */
public class YPYZInfo implements Serializable {
    public String name;
    public String identifier;
    public String identifierHash;
    public String certificateType;
    public String typeName;
    public boolean isChoose;
}
