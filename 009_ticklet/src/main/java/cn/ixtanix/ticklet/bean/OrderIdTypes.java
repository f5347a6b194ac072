package cn.ixtanix.ticklet.bean;

import java.io.Serializable;

/**
 * An ID document type a ticket holder can be added with (1 is the resident ID card).
 */
public class OrderIdTypes implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
}
