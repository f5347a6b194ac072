/*
 * Groups integer codes for project detail sections: which section a block belongs to, whether a
 * title is main or sub, which module a row renders, and what kind of subtitle it has. Each group
 * is a nested class of public static final ints, and SectionTitleBean stores such codes in plain
 * int fields.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.constants;

/**
 * 描述：Section 公用相关
 */
public final class Section {

    //section类型相关：-1 未知 0详情 1评价 2讨论 3公告 4问题 5推荐
    public static final class SectionType {
        /**
         * -1 is the code for an unknown section and lies outside the 0 to 5 range of the real
         * sections.
         */
        public static final int TYPE_NONE = -1;//未知
        public static final int TYPE_PROJECT_DETAIL = 0;//详情
        public static final int TYPE_PROJECT_EVALUATE = 1;//评价
        public  static final int TYPE_PROJECT_DISCUSSION = 2;//讨论
        public static final int TYPE_PROJECT_NOTICE = 3;//公告
        public static final int TYPE_PROJECT_PROBLEM = 4;//问题
        public static final int TYPE_PROJECT_RECOMMEND = 5;//推荐
    }

    //section title 相关类型
    public final static class SectionLevel {
        public final static int SECTION_LEVEL_MAIN = 0;
        public final static int SECTION_LEVEL_SUB = 1;
    }

    //模块类型
    public final class ModuleType {
        /**
         * Module codes are not in declaration order and are not all distinct: TYPE_ARTISTS and
         * TYPE_ARTIST_SINGLE are both 1, and TYPE_EVALUATE_BROWSE_ALL and TYPE_MORE_CONTENT are
         * both 7. Because of this, a switch can hold only one case label per value.
         */
        public static final int TYPE_MY_EVALUATE = 0;//我的评价
        public static final int TYPE_SUMMARY = 2; //基本信息汇总
        public static final int TYPE_ARTISTS = 1;//艺人
        public static final int TYPE_ARTIST_SINGLE = 1;//主创团队
        public static final int TYPE_COMMON_PROBLEM = 4;//常见问题
        public static final int TYPE_DETAIL = 3;//购票指南
        public static final int TYPE_DETAIL_IMAGE = 12;//图片
        public static final int TYPE_DETAIL_TEXT = 11;//文字
        public static final int TYPE_DETAIL_MORE = 13;//更多详情
        public static final int TYPE_RECOMMEND = 5;//佩奇推荐
        public static final int TYPE_TITLE = 6;//标题
        public static final int TYPE_EVALUATE_BROWSE_ALL = 7;//观众评价—浏览全部
        public static final int TYPE_ATMOSPHERIC_BANNER = 8;//氛围图
        public static final int TYPE_EVALUATE_ITEM = 9;//标签评价
        public static final int TYPE_GROUP_CHAT = 10;//福利社
        public static final int TYPE_MORE_CONTENT = 7;//查看更多，或者全部
        public static final int TYPE_NOTICE_PROMPT = 14;//公告—提示区
        public static final int TYPE_BLANK = 15;//公告—预留区域
        public static final int TYPE_EVALUATE_V = 16;//观众评价—小v
        public static final int TYPE_DISCUSSION= 17;//讨论—评论区
        public static final int TYPE_MOMENTS = 18;//动态
        public static final int TYPE_NOTICE_SUB_TITLE=19;//公告
        public static final int TYPE_SECTION_DIVIDER=20;//分割线
        public static final int TYPE_ARTIST_MULTI = 21;//主创团队
    }

    //子标题类型
    public final static class SubTitleType {
        /**
         * -1 means no subtitle, the same code SectionType.TYPE_NONE uses for an unknown section.
         */
        public final static int TYPE_SUB_TITLE_NONE = -1;
        public final static int TYPE_SUB_TITLE_NOTICE = 0;
        public final static int TYPE_SUB_TITLE_PROMPT = 1;
    }

}
