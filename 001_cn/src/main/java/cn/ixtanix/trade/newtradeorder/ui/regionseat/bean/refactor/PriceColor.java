/*
 * Holds lists of stand colors keyed by string.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceColor {
    public HashMap<String, ArrayList<StandColor>> standColor;
}
