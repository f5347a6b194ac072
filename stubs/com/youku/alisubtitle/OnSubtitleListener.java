/* Stand-in for the subtitle engine's listener (com.youku.alisubtitle). */
package com.youku.alisubtitle;

public interface OnSubtitleListener {
    void onSubtitleUpdate(AssSubtitle subtitle);
}
