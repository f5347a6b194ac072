// Stand-in for Butter Knife's entry (butterknife.ButterKnife): bind() binds a target's annotated
// view fields; the app's only caller (PrivilegeAdapter's row) finds its views itself and
// annotates none, so there is nothing to bind.
package butterknife;

import android.view.View;

public final class ButterKnife {
    private ButterKnife() {
    }

    public static void bind(Object target, View source) {
    }
}
