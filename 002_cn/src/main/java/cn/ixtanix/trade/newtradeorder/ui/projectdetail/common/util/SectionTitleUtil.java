/*
 * Builds SectionTitleBean headings at two levels. Main titles get level 0 and a section type,
 * while sub titles get level 1 and a subtitle type. Each call returns a new bean with the unused
 * type set to -1, so a reader can tell the two kinds apart by level or by which type is -1.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.util;

import android.text.SpannableString;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.SectionTitleBean;

public class SectionTitleUtil {
    public static SectionTitleBean getMainSectionTitle(int sectionType, SpannableString title, boolean hasMore, String moreContent) {
        SectionTitleBean sectionTitle = new SectionTitleBean();
        sectionTitle.setSectionTitleLevel(0);
        sectionTitle.setSectionType(sectionType);
        // A main title has no subtitle type, so -1 marks it as unused.
        sectionTitle.setSubTitleType(-1);
        sectionTitle.setSectionTitle(title);
        // hasMore and moreContent are stored as given for both levels.
        sectionTitle.hasMoreVisible(hasMore);
        sectionTitle.setMoreContent(moreContent);
        return sectionTitle;
    }

    public static SectionTitleBean getSubSectionTitle(int subTitleType, SpannableString subtitle, boolean hasMore, String moreContent) {
        SectionTitleBean sectionTitle = new SectionTitleBean();
        sectionTitle.setSectionTitleLevel(1);
        // A sub title has no section type, so -1 marks it as unused.
        sectionTitle.setSectionType(-1);
        sectionTitle.setSubTitleType(subTitleType);
        sectionTitle.setSectionTitle(subtitle);
        sectionTitle.hasMoreVisible(hasMore);
        sectionTitle.setMoreContent(moreContent);
        return sectionTitle;
    }
}
