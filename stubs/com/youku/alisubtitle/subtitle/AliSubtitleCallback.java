/* Stand-in for the subtitle engine's callback (com.youku.alisubtitle.subtitle). */
package com.youku.alisubtitle.subtitle;

import com.youku.alisubtitle.AssSubtitle;

public interface AliSubtitleCallback {
    void onSubtitleData(AssSubtitle subtitle);
}
