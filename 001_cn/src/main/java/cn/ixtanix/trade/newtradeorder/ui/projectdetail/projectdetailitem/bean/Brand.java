package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;

/** One brand row of the show page. */
public class Brand implements Serializable {
}
