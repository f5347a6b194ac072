package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor;

import java.util.HashMap;

/**
 * The seat states of a whole session in one answer: per stand id, its seats as
 * "sid:state,sid:state,..." (state 2 on sale).
 */
public class CompressSeatStatus {
    public String version;
    public HashMap<String, String> standSeats;
}
