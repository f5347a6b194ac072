package tb;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.homepage.bean.HomePageHotWord;

import java.util.List;

/**
 * Fills the title bar's hot-word row from the current search section (HomePageState): one word a
 * view, white over a loaded header image, grey otherwise. A word opens its url, or the search page
 * with the word.
 */
public class HotWordViewHelper {

    /** Returns whether there are hot words to show. */
    public static boolean updateHotWords(LinearLayout container) {
        container.removeAllViews();
        List<HomePageHotWord.HotWords> words = HomePageState.searchComponent == null
                ? null : HomePageState.searchComponent.getHotWords();
        if (words == null || words.isEmpty()) {
            return false;
        }
        for (final HomePageHotWord.HotWords word : words) {
            if (word == null || TextUtils.isEmpty(word.keyword)) {
                continue;
            }
            TextView view = new TextView(container.getContext());
            view.setText(word.keyword);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            view.setTextColor(Color.parseColor(HomePageState.headerImageLoaded ? "#FFFFFF" : "#727278"));
            int padding = (int) (6 * container.getResources().getDisplayMetrics().density);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DMNav nav = DMNav.from(v.getContext());
                    if (!TextUtils.isEmpty(word.url)) {
                        nav.toUri(word.url);
                    } else {
                        android.os.Bundle bundle = new android.os.Bundle();
                        bundle.putString("keywords", word.keyword);
                        nav.withExtras(bundle).toUri(cn.ixtanix.common.nav.NavUri.page(NavUriPaths.SEARCH));
                    }
                }
            });
            container.addView(view);
        }
        return container.getChildCount() > 0;
    }
}
