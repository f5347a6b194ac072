package tb;

import com.yunos.lego.LegoApp;

/** Whether the DLNA module's api is there for the control panel's views. */
public class ApiAvailability {
    public static boolean isAvailable() {
        return LegoApp.bundle("dlna").mAvailable;
    }
}
