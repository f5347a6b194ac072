package tb;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public class ResponsiveSwitch {
    public static boolean isFilterEnabled() {
        return false;
    }
}
