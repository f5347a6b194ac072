/*
 * Serializable coupon record with an int id and vendor id, plus name, source and price kept as
 * strings.
 */
package cn.ixtanix.movie.model;

import java.io.Serializable;

public class Coupon implements Serializable
{

    public int coupon_id;
    public String coupon_name;
    public int vendor_id;
    public String source;
    public String damaiPrice;

}
