package tb;

/** The extra info sent with a projection through the cloud: the same media info as on the LAN. */
public class ProjExtraProvider {
    private static final ProjExtraProvider INSTANCE = new ProjExtraProvider();

    public static ProjExtraProvider getInstance() {
        return INSTANCE;
    }

    public String getExtra() {
        return ProjMetaProvider.getInst().getMetaData();
    }
}
