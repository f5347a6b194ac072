package cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.HtmlParserManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a project's HTML introduction (proj_extend) into rows of the detail list: each run of
 * text becomes a text row, each img tag an image row. Until the user asks for all of it, the
 * introduction is shown up to the more button's row.
 */
public class ProjectExtendInfoParseHelper {
    /** Rows shown before the more button, the button's row included. */
    private static final int COLLAPSED_ROWS = 4;
    private static final Pattern IMG = Pattern.compile("<a[^>]*href=\"([^\"]*)\"[^>]*>\\s*(<img[^>]*>)\\s*</a>|<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("src=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern ALIGN = Pattern.compile("(?:align=\"|text-align:\\s*)(left|center|right)", Pattern.CASE_INSENSITIVE);

    private final int mImageDisplayWidth;
    private final List<HtmlParserManager.ConvertedItem> mItems = new ArrayList<>();
    private final LinkedHashMap<String, Integer> mItemImagesMap = new LinkedHashMap<>();
    private boolean mIsDisplayAllItems;
    private int mMoreBtnPosition;

    private ProjectExtendInfoParseHelper(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mImageDisplayWidth = dm.widthPixels - DensityUtil.dip2px(context, 18 + 18);
    }

    public static ProjectExtendInfoParseHelper newInstance(Context context) {
        return new ProjectExtendInfoParseHelper(context);
    }

    /** The rows (module type 3) of the introduction, each with its item, position and the row count. */
    public List<DetailDataHolder> getProjectExtendInfoViewHolders(String html) {
        parse(html);
        List<DetailDataHolder> holders = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            DetailDataHolder holder = new DetailDataHolder(3);
            holder.setConvertedItem(mItems.get(i));
            holder.setConvertedItemPosition(i);
            holder.setConvertedItemSize(mItems.size());
            holders.add(holder);
        }
        return holders;
    }

    /** The same rows for the item page (type 3 there too). */
    public List<ProjectDataHolder> getProjectItemExtendInfoDataHolders(String html) {
        parse(html);
        List<ProjectDataHolder> holders = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            ProjectDataHolder holder = new ProjectDataHolder(3);
            holder.setConvertedItem(mItems.get(i));
            holder.setConvertedItemPosition(i);
            holder.setConvertedItemSize(mItems.size());
            holders.add(holder);
        }
        return holders;
    }

    private void parse(String html) {
        mItems.clear();
        mItemImagesMap.clear();
        Matcher m = IMG.matcher(html);
        int start = 0;
        while (m.find()) {
            addText(html.substring(start, m.start()));
            String img = m.group(2) != null ? m.group(2) : m.group();
            Matcher src = SRC.matcher(img);
            if (src.find()) {
                String url = src.group(1);
                mItems.add(new HtmlParserManager.ConvertedItem(2, new SpannableString(url), align(img), m.group(1)));
                if (!mItemImagesMap.containsKey(url)) {
                    mItemImagesMap.put(url, mItemImagesMap.size());
                }
            }
            start = m.end();
        }
        addText(html.substring(start));
        mIsDisplayAllItems = mItems.size() <= COLLAPSED_ROWS;
        mMoreBtnPosition = mIsDisplayAllItems ? mItems.size() : COLLAPSED_ROWS - 1;
    }

    private void addText(String part) {
        Spanned text = Html.fromHtml(part);
        if (!TextUtils.isEmpty(text.toString().trim())) {
            mItems.add(new HtmlParserManager.ConvertedItem(1, text, align(part), null));
        }
    }

    private static int align(String tag) {
        Matcher m = ALIGN.matcher(tag);
        if (!m.find()) {
            return 0;
        }
        String a = m.group(1).toLowerCase();
        return "center".equals(a) ? 1 : "right".equals(a) ? 2 : 0;
    }

    public boolean isDisplayAllItems() {
        return mIsDisplayAllItems;
    }

    public void setIsDisplayAllItems(boolean displayAllItems) {
        mIsDisplayAllItems = displayAllItems;
    }

    public int getMoreBtnPosition() {
        return mMoreBtnPosition;
    }

    public void setMoreBtnPosition(int moreBtnPosition) {
        mMoreBtnPosition = moreBtnPosition;
    }

    public boolean isLastExtendInfoItem(int position) {
        return position == mItems.size() - 1;
    }

    public int getImageDisplayWidth() {
        return mImageDisplayWidth;
    }

    /** The type of the row before position, 0 for the first. */
    public int getPreviousItemType(int position) {
        return position > 0 && position <= mItems.size() ? mItems.get(position - 1).getType() : 0;
    }

    /** Each image URL of the introduction with its place in the gallery. */
    public LinkedHashMap<String, Integer> getItemImagesMap() {
        return mItemImagesMap;
    }
}
