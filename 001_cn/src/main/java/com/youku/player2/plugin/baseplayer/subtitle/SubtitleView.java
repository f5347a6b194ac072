/*
 * Renders subtitles in three TextViews inflated into this layout: one view for single-language
 * subtitles and a first/second pair for bilingual subtitles. The show methods choose which group
 * is visible, optionally apply an AssSubtitle style (color, shadow, typeface), set the text, and
 * for the single and first views may shrink the size. changeScreenMode and changeFontSizeMode
 * share the mIsFullScreen, mIsMovie and mFontSizeMode state to pick bottom margins, widths and
 * text sizes from dimension resources; entering fullscreen re-runs changeFontSizeMode with the
 * stored mode. dismissAll blanks and hides every view but keeps styles and layout.
 */
package com.youku.player2.plugin.baseplayer.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.youku.uplayer.AssSubtitle;
import com.youku.upsplayer.util.Logger;

public class SubtitleView extends RelativeLayout implements SubtitleContract.View {

    private static final String TAG = "SubtitleView";

    // font size modes: 1 = big, 2 = medium, 3 = small
    private int mFontSizeMode = 2;

    /**
     * Set only by changeScreenMode and false until then; while it is false, resolveTextSize does
     * nothing.
     */
    private boolean mIsFullScreen;

    /**
     * Read only when margins are laid out, so a change takes effect on the next changeScreenMode
     * or changeFontSizeMode call; setIsMovie itself does not relayout anything.
     */
    private boolean mIsMovie;

    /**
     * Used alone for single-language subtitles and hidden whenever the first/second pair is shown.
     */
    private TextView mSingleTextView;

    /**
     * Upper line of the bilingual pair; it is sized with the same dimension resources as the
     * single view.
     */
    private TextView mFirstTextView;

    /**
     * Lower line of the bilingual pair, with its own width, font size and bottom margin resources.
     */
    private TextView mSecondTextView;

    public SubtitleView(Context context) {
        super(context);
        init();
    }

    public void setIsMovie(boolean isMovie) {
        this.mIsMovie = isMovie;
    }

    private void init() {
        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search its inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.player_subtitle_layout, this,true);
        mSingleTextView = view.findViewById(R.id.subtitle_single);
        mFirstTextView = view.findViewById(R.id.subtitle_first);
        mSecondTextView = view.findViewById(R.id.subtitle_second);
    }

    @Override
    public void showSingleTitle(String singleTitle, AssSubtitle.AssStyle style) {
        // Switches to single mode by hiding the bilingual pair, so only one line is visible.
        mFirstTextView.setVisibility(GONE);
        mSecondTextView.setVisibility(GONE);
        mSingleTextView.setVisibility(VISIBLE);
        // With a null style the view keeps whatever color, shadow and typeface it had from the
        // last styled call.
        if (style != null) {
            String cacheColor = SubtitleStyleUtils.formatColor(style.primaryColor);
            String shadowColor = SubtitleStyleUtils.formatColor(style.backColor);
            String fontPath = SubtitleStyleUtils.getFontPath(style.font);
            if (SubtitleStyleUtils.isFontPathValid(fontPath)) {
                try {
                    // Any exception while loading the font is logged and swallowed, leaving the
                    // view's previous typeface in place.
                    Typeface typeface = Typeface.createFromFile(fontPath);
                    mSingleTextView.setTypeface(typeface);
                } catch (Exception exception) {
                    Logger.error(TAG, "SingleTextView 使用特殊字体失败，使用系统默认字体");
                }
            }
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException otherwise, so the formatted strings must be in one of those
            // forms.
            mSingleTextView.setTextColor(Color.parseColor(cacheColor));
            // Single subtitles get a wider shadow (radius 5, offset 5,5) than the bilingual lines
            // (radius 2, offset 3,3).
            mSingleTextView.setShadowLayer(5, 5, 5, Color.parseColor(shadowColor));
        }
        mSingleTextView.setText(singleTitle);
        // Runs after setText so the size check sees the new title; outside fullscreen it leaves
        // the size alone.
        resolveTextSize(mSingleTextView, singleTitle);
        Logger.debug(TAG, "showSingleTextView textSize="+mSingleTextView.getTextSize());
    }

    /**
     * Fullscreen only. In modes 1 and 2, a title longer than one line at the mode's own size drops
     * one step (big to medium, medium to small). Otherwise the mode's own size is restored. Mode 3
     * and unknown modes leave the size unchanged.
     */
    private void resolveTextSize(TextView singleTitleView, String singleTitle) {
        if (!mIsFullScreen) {
            return;
        }
        // number of characters that fit on one line at the mode's own size
        float modeSize = getResources().getDimension(mFontSizeMode == 1 ? R.dimen.font_size_single_full_big : R.dimen.font_size_single_full_medium);
        // Integer division of the view's pixel width by one character's size gives the line
        // capacity; e.g. a width of 1200 px and a 48 px size give 25, so a 30-character title in
        // mode 1 drops to the medium size. The width is the fixed value changeFontSizeMode writes
        // into the layout params, so that call has to come first.
        int charNum = (int) (singleTitleView.getLayoutParams().width / modeSize);
        // The title's length is read in modes 1 and 2, so the title must be non-null in fullscreen
        // for those modes.
        switch (mFontSizeMode) {
            case 1:
                if (singleTitle.length() > charNum) {
                    singleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_single_full_medium));
                } else {
                    singleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_single_full_big));
                }
                break;
            case 2:
                if (singleTitle.length() > charNum) {
                    singleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_single_full_small));
                } else {
                    singleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_single_full_medium));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showFirstTitle(String firstTitle, AssSubtitle.AssStyle style) {
        // Bilingual mode: the single view is hidden and both lines are made visible; the second
        // line shows whatever text it last held until showSecondTitle replaces it.
        mSingleTextView.setVisibility(GONE);
        mFirstTextView.setVisibility(VISIBLE);
        mSecondTextView.setVisibility(VISIBLE);
        // A null style keeps the previous color and shadow, and a failed font load keeps the
        // previous typeface, exactly as for the single view.
        if (style != null) {
            String cacheColor = SubtitleStyleUtils.formatColor(style.primaryColor);
            String shadowColor = SubtitleStyleUtils.formatColor(style.backColor);
            String fontPath = SubtitleStyleUtils.getFontPath(style.font);
            if (SubtitleStyleUtils.isFontPathValid(fontPath)) {
                try {
                    Typeface typeface = Typeface.createFromFile(fontPath);
                    mFirstTextView.setTypeface(typeface);
                } catch (Exception exception) {
                    Logger.error(TAG, "FirstTextView 使用特殊字体失败，使用默认字体 ");
                }
            }
            mFirstTextView.setTextColor(Color.parseColor(cacheColor));
            mFirstTextView.setShadowLayer(2, 3, 3, Color.parseColor(shadowColor));
        }
        mFirstTextView.setText(firstTitle);
        // The first line is sized with the single-title dimensions, so it follows the same
        // one-step shrink rule as the single view.
        resolveTextSize(mFirstTextView,firstTitle);
    }

    public void changeScreenMode(boolean isFullScreen) {
        // Stored before branching so the next resolveTextSize call sees the new screen mode.
        this.mIsFullScreen = isFullScreen;
        if (isFullScreen) {
            // Reapplies the stored font size mode, which also resets all three widths and the
            // bottom margins to their fullscreen values.
            changeFontSizeMode(mFontSizeMode);
        } else {
            // The params are changed in place and handed back with setLayoutParams below, which
            // requests a new layout; the first view's bottom margin is not touched in either
            // screen mode.
            RelativeLayout.LayoutParams singleLayoutParams = (RelativeLayout.LayoutParams) mSingleTextView.getLayoutParams();
            RelativeLayout.LayoutParams firstLayoutParams = (RelativeLayout.LayoutParams) mFirstTextView.getLayoutParams();
            RelativeLayout.LayoutParams secondLayoutParams = (RelativeLayout.LayoutParams) mSecondTextView.getLayoutParams();
            if (mIsMovie) {
                secondLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_second_subtitle_window_movie);
                singleLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_single_subtitle_window_movie);
            } else {
                secondLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_second_subtitle_window);
                singleLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_single_subtitle_window);
            }

            // Windowed mode uses one fixed size per view and ignores mFontSizeMode; the single and
            // first views share the single window size and width.
            mSingleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font_size_single_window));
            singleLayoutParams.width =(int) getResources().getDimension(R.dimen.single_subtitle_width_window);
            mSingleTextView.setLayoutParams(singleLayoutParams);

            mFirstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font_size_single_window));
            firstLayoutParams.width =(int) getResources().getDimension(R.dimen.single_subtitle_width_window);
            mFirstTextView.setLayoutParams(firstLayoutParams);

            mSecondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font_size_second_window));
            secondLayoutParams.width =(int) getResources().getDimension(R.dimen.second_subtitle_width_window);
            mSecondTextView.setLayoutParams(secondLayoutParams);
        }

    }

    /**
     * Applies fullscreen dimensions whatever mIsFullScreen is, and stores the mode even when it is
     * not 1, 2 or 3.
     */
    public void changeFontSizeMode(int fontSizeMode) {
        this.mFontSizeMode = fontSizeMode;
        RelativeLayout.LayoutParams singleLayoutParams = (RelativeLayout.LayoutParams) mSingleTextView.getLayoutParams();
        RelativeLayout.LayoutParams firstLayoutParams = (RelativeLayout.LayoutParams) mFirstTextView.getLayoutParams();
        RelativeLayout.LayoutParams secondLayoutParams = (RelativeLayout.LayoutParams) mSecondTextView.getLayoutParams();
        // The second line's margin depends only on mIsMovie, not on the font size mode.
        if (mIsMovie){
            secondLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_second_subtitle_full_movie);
        }else {
            secondLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_second_subtitle_full);
        }

        // Outside movies the single view has one fullscreen margin; for movies it is chosen per
        // mode in the switch below, so the margin follows the font size.
        if (!mIsMovie){
            singleLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_single_subtitle_full);
        }

        switch (fontSizeMode) {
            case 1: {
                if (mIsMovie) {
                    singleLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_single_subtitle_full_big);
                }
                mSingleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_single_full_big));
                mFirstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_single_full_big));
                mSecondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_second_full_big));
            }
            break;
            case 2: {
                if (mIsMovie) {
                    singleLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_single_subtitle_full_medium);
                }
                mSingleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_single_full_medium));
                mFirstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_single_full_medium));
                mSecondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_second_full_medium));
            }
            break;
            case 3: {
                if (mIsMovie) {
                    singleLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_single_subtitle_full_small);
                }
                mSingleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_single_full_small));
                mFirstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_single_full_small));
                mSecondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_second_full_small));
            }
            break;
            // An unknown mode leaves every text size unchanged and, for movies, keeps the single
            // view's previous bottom margin, while the widths below are still reset.
            default:
                break;
        }
        // Widths are set in every mode; resolveTextSize later divides the single and first widths
        // by the font size to estimate characters per line.
        singleLayoutParams.width = (int) getResources().getDimension(R.dimen.single_subtitle_width_full);
        firstLayoutParams.width = (int) getResources().getDimension(R.dimen.single_subtitle_width_full);
        secondLayoutParams.width = (int) getResources().getDimension(R.dimen.second_subtitle_width_full);

        // Handing the params back is what makes the new margins and widths take effect.
        mSingleTextView.setLayoutParams(singleLayoutParams);
        mFirstTextView.setLayoutParams(firstLayoutParams);
        mSecondTextView.setLayoutParams(secondLayoutParams);
    }

    @Override
    public void showSecondTitle(String secondTitle, AssSubtitle.AssStyle style) {
        if (style != null) {
            String cacheColor = SubtitleStyleUtils.formatColor(style.primaryColor);
            String shadowColor = SubtitleStyleUtils.formatColor(style.backColor);
            String fontPath = SubtitleStyleUtils.getFontPath(style.font);
            if (SubtitleStyleUtils.isFontPathValid(fontPath)) {
                try {
                    Typeface typeface = Typeface.createFromFile(fontPath);
                    mSecondTextView.setTypeface(typeface);
                } catch (Exception exception) {
                    Logger.error(TAG, "SecondTextView 使用特殊字体失败，使用系统默认字体 ");
                }
            }
            mSecondTextView.setTextColor(Color.parseColor(cacheColor));
            mSecondTextView.setShadowLayer(2, 3, 3, Color.parseColor(shadowColor));
        }
        // Only this view's visibility changes here, so the single view stays as it was
        // (showFirstTitle is what hides it), and no length-based shrinking is applied to this
        // line.
        mSecondTextView.setVisibility(VISIBLE);
        mSecondTextView.setText(secondTitle);
    }

    public void dismissAll() {
        // Text is blanked as well as hidden; colors, typefaces, sizes and layout params are kept
        // for the next show call.
        mSingleTextView.setText("");
        mFirstTextView.setText("");
        mSecondTextView.setText("");
        mSingleTextView.setVisibility(GONE);
        mFirstTextView.setVisibility(GONE);
        mSecondTextView.setVisibility(GONE);
    }
}
