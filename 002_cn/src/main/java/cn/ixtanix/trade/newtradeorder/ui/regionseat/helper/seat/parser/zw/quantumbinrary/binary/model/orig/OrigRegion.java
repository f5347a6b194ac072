package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.model.orig;

import java.util.ArrayList;
import java.util.List;

/**
 * A region of the static seat file with its chairs.
 */
public class OrigRegion {
    private String id;
    private List<OrigChair> chairs = new ArrayList<>();

    public void init(String id, List<OrigChair> chairs) {
        this.id = id;
        this.chairs = chairs == null ? new ArrayList<OrigChair>() : chairs;
    }

    public String id() {
        return id;
    }

    public List<OrigChair> chairs() {
        return chairs;
    }
}
