package tb;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

/** The device picker's labels: the device last projected to is recommended. */
public class DevLabelMgr {
    private static final DevLabelMgr INSTANCE = new DevLabelMgr();

    public static DevLabelMgr getInstance() {
        return INSTANCE;
    }

    public UiAppDef.DlnaDevLabel getLabel(Client dev) {
        DlnaPublic.DlnaProjReq last = DlnaApiProvider.getInstance().proj().preReq();
        return (last != null && dev.equals(last.mDev)) ? UiAppDef.DlnaDevLabel.RECOMMEND : UiAppDef.DlnaDevLabel.NONE;
    }
}
