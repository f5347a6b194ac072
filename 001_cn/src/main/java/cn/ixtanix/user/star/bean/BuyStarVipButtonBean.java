/*
 * Declares an empty class with no fields, methods or constructors.
 */
package cn.ixtanix.user.star.bean;

public class BuyStarVipButtonBean {
}
