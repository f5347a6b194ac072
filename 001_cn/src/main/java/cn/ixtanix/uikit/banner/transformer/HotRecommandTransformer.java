/*
 * Leaves each page unchanged, because onTransform ignores both page and position.
 */
package cn.ixtanix.uikit.banner.transformer;

import android.view.View;

public class HotRecommandTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
    }

}
