/*
 * Binds a SearchSuggest to a one-text row and colours every literal occurrence of the typed
 * keyword inside the suggested word.
 */
package cn.ixtanix.search.ui.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.search.bean.SearchSuggest;
import cn.ixtanix.trade.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchWordViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvWord;
    private Context mContext;

    public SearchWordViewHolder(Context context, LayoutInflater layoutInflater) {
        // The view is inflated without a parent, so the layout params set below supply full width
        // and content height.
        super(layoutInflater.inflate(R.layout.search_list_word, null));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        mContext = context;
        mTvWord = itemView.findViewById(R.id.tv_word);
    }

    public void handleView(SearchSuggest searchSuggest) {
        if (searchSuggest != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(searchSuggest.sugWord);
            try {
                // the typed keyword is matched literally
                Pattern pattern = Pattern.compile(Pattern.quote(searchSuggest.keyword));
                Matcher matcher = pattern.matcher(searchSuggest.sugWord);
                while (matcher.find()) {
                    int mHighIndex = matcher.start();
                    if (mHighIndex == -1) {
                        break;
                    }
                    if (mHighIndex >= 0) {
                        ForegroundColorSpan span = new ForegroundColorSpan(
                                ContextCompat.getColor(mContext, R.color.color_FF2D79));
                        // Each span runs from the match start for the keyword length; for "abcab"
                        // with keyword "ab" this gives 0–2 and 3–5.
                        spannableStringBuilder.setSpan(span, mHighIndex, mHighIndex + searchSuggest.keyword.length()
                                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            } catch (Exception e) {

            }
            // Runs even after an exception, so the word is always shown with whatever spans were
            // already added.
            mTvWord.setText(spannableStringBuilder);
        }
    }
}
