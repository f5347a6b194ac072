package tb;

import android.content.Context;

/**
 * Hook applied to each casting screen and fragment before it is created: the host app's context
 * needs no change here, so nothing is applied.
 */
public class ContextHook {
    public static void apply(Context context) {
    }
}
