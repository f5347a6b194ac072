package com.youku.player2.plugin.baseplayer.subtitle;

import com.youku.uplayer.AssSubtitle;

/**
 * What the subtitle plugin asks of its view: one row, or the first and second rows of a pair.
 */
public interface SubtitleContract {
    interface View {
        void showSingleTitle(String singleTitle, AssSubtitle.AssStyle style);

        void showFirstTitle(String firstTitle, AssSubtitle.AssStyle style);

        void showSecondTitle(String secondTitle, AssSubtitle.AssStyle style);
    }
}
