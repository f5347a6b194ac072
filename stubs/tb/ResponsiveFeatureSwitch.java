package tb;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public class ResponsiveFeatureSwitch {
    public static boolean isExtendedAdaptationEnabled() {
        return false;
    }

    public static boolean isAdditionalFilterEnabled() {
        return false;
    }
}
