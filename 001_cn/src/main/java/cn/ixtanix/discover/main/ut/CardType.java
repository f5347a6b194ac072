/*
 * Enumerates three card kinds, with a static IpChange hook field.
 */
package cn.ixtanix.discover.main.ut;

import com.android.alibaba.ip.runtime.IpChange;

public enum CardType {
    note,//动态
    ranklist,//榜单
    shoppinglist,//购物清单
    ;

    public static transient IpChange $ipChange;

}
