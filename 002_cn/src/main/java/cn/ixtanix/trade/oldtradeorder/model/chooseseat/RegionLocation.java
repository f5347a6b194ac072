/*
 * Serializable point with float x and y.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import java.io.Serializable;

public class RegionLocation implements Serializable {
    public float x;

    public float y;
}
