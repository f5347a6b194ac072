package tb;

/** Whether the control panel can follow a projection: when the DLNA module's api is there. */
public class DlnaSupport {
    public static boolean isSupported() {
        return ApiAvailability.isAvailable();
    }
}
