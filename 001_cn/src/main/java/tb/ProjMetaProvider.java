package tb;

import com.alibaba.fastjson.JSONObject;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

/** The media info sent with a projection to a TV on the LAN: the title and video id of the request. */
public class ProjMetaProvider {
    private static final ProjMetaProvider INST = new ProjMetaProvider();

    public static ProjMetaProvider getInst() {
        return INST;
    }

    public String getMetaData() {
        DlnaPublic.DlnaProjReq req = DlnaApiProvider.api().proj().req();
        JSONObject meta = new JSONObject();
        meta.put("title", req.mTitle);
        meta.put("vid", req.mVid);
        meta.put("showId", req.mShowId);
        return meta.toJSONString();
    }
}
