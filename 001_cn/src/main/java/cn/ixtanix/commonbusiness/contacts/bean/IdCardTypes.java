package cn.ixtanix.commonbusiness.contacts.bean;

import java.io.Serializable;

/**
 * One kind of identity document a ticket holder may be added with (id 1 is the resident ID card),
 * handed to the add-contacts screen in a list.
 */
public class IdCardTypes implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String name;

    public IdCardTypes() {
    }

    public IdCardTypes(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
