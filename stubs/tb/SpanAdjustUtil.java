package tb;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public class SpanAdjustUtil {
    public static boolean shouldReduceSpan() {
        return false;
    }
}
