package tb;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import mtopsdk.mtop.intf.Mtop;

/**
 * The app's mtop instance, as the app's own requests use it.
 */
public class MtopProvider {
    public static Mtop getMtop() {
        return Mtop.instance("INNER", Globals.getApplication(), AppConfig.getTtid());
    }
}
