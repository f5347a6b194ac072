/*
 * Collects fixed string keys, fully qualified class names and integer or long codes for the data
 * layer, grouped by topic into nested holder classes. Nothing here runs or keeps state. Every
 * field is a compile-time constant, so its value is copied into each caller when that caller is
 * compiled, and a changed value only takes effect once those callers are rebuilt. The
 * RequestStrategy values are bit flags: they are combined with OR and tested with AND, as the
 * local loader does with the REMOTE bit.
 */
package com.youku.arch.data;

public class Constants {
    /**
     * Stored as plain text, so the compiler does not link it to anything it names, and renaming
     * the target leaves this string stale without any build error.
     */
    public static final String RES_DEFAULT_LAYOUT = "dynamic_container";
    /**
     * A fully qualified class name held as a string and suited to reflective lookup, which fails
     * only at run time if the class is moved or renamed.
     */
    public static final String CLASS_DEFAULT_VIEW_HOLDER = "com.youku.arch.v2.view.DefaultViewHolder";

    /**
     * Several top-level keys share a name with a nested constant but not its value. COMPONENT is
     * 'components' and MODULE is 'modules' here, while RouterProtocol and DataType use the
     * singular, and DATA is 'data' here but 'dataItem' in RouterProtocol, so the owning class has
     * to be named explicitly.
     */
    public static final String PAGE_NAME = "pageName";
    public static final String COMPONENT = "components";
    public static final String ITEM = "item";
    public static final String NODES = "nodes";
    public static final String MODEL = "model";
    public static final String MODULE = "modules";
    public static final String TEMPLATE = "template";
    public static final String BUNDLE = "bundle";
    public static final String RENDER = "render";
    public static final String WEEX = "weex";
    public static final String BUNDLE_LOCATION = "bundle_location";
    public static final String TYPE = "type";
    public static final String STYLE = "style";
    public static final String DATA = "data";

    /**
     * Written in camel case like PAGE_NAME and PAGE_CONTEXT, whereas BUNDLE_LOCATION and
     * ACTIVITY_CONTEXT use snake case; a key only matches when spelled exactly as written.
     */
    public static final String REQUEST_STRATEGY = "requestStrategy";

    public static final String ITEM_RESULT = "itemResult";
    public static final String INDEX = "index";
    public static final String MODULE_RESULT = "moduleResult";
    /**
     * Same text as DataType.TYPE_CHANNEL, so a map keyed by one of them also matches the other.
     */
    public static final String CHANNEL = "channel";
    public static final String CACHE = "cache";
    public static final String PAGE_CONTEXT = "pageContext";
    public static final String ACTIVITY_CONTEXT = "activity_context";

    public static final String PARAM = "param";
    public static final String SPAN = "span";
    public static final String LEVEL = "level";
    public static final String ASSETS = "assets";

    /**
     * INDEXES holds the text 'targetIndexs', and any lookup has to use that exact spelling.
     */
    public static class RouterProtocol {
        public static final String SCOPE = "targetScope";
        public static final String INDEXES = "targetIndexs";
        public static final String COMPONENT = "component";
        public static final String MODULE = "module";
        public static final String ITEM = "item";
        /**
         * Unlike the outer DATA ('data'), this key is 'dataItem'.
         */
        public static final String DATA = "dataItem";
        public static final String CONTAINER = "container";
        public static final String PARAMS = "params";
    }

    /**
     * Each creator name has a _V2 partner with the same simple class name under the v2 package, so
     * choosing the wrong constant of a pair silently points at the other class.
     */
    public static class CreatorConfig {
        public static final String CLASS_DEFAULT_ADAPTER_CREATOR = "com.youku.arch.creator.AdapterCreator";
        public static final String CLASS_DEFAULT_ADAPTER_CREATOR_V2 = "com.youku.arch.v2.creator.AdapterCreator";
        public static final String CLASS_DEFAULT_COMPONENT_CREATOR = "com.youku.arch.creator.ComponentCreator";
        public static final String CLASS_DEFAULT_COMPONENT_CREATOR_V2 = "com.youku.arch.v2.creator.ComponentCreator";
        public static final String CLASS_DEFAULT_ITEM_CREATOR = "com.youku.arch.creator.ItemCreator";
        public static final String CLASS_DEFAULT_ITEM_CREATOR_V2 = "com.youku.arch.v2.creator.ItemCreator";
        public static final String CLASS_DEFAULT_MODULE_CREATOR = "com.youku.arch.creator.ModuleCreator";
        public static final String CLASS_DEFAULT_MODULE_CREATOR_V2 = "com.youku.arch.v2.creator.ModuleCreator";
    }

    /**
     * TYPE_CHANNEL and TYPE_ITEM carry the same text as the outer CHANNEL and ITEM keys, while
     * TYPE_COMPONENT and TYPE_MODULE differ from the outer plural values.
     */
    public static class DataType {
        public final static String TYPE_CHANNEL = "channel";
        public final static String TYPE_COMPONENT = "component";
        public final static String TYPE_MODULE = "module";
        public final static String TYPE_ITEM = "item";
        public final static String TYPE_MODEL = "model";
    }

    /**
     * All lower-case, while the ComponentName and ModuleName values are upper-case, so string
     * comparisons across these groups cannot assume a single case.
     */
    public static class LayoutType {
        public static final String UCGRID = "ucgrid";
        public static final String GRID = "grid";
        public static final String SINGLE = "single";
        public static final String LINEAR = "linear";
        public static final String ONEPLUSN = "oneplusn";
        public static final String LIST = "list";
        public static final String STAGGERED = "staggered";
        public static final String DYNAMICSTAGGERED = "dynamicstaggered";
        public static final String STICKY = "sticky";
    }

    /**
     * Each value equals the name of its own constant, so a name read from data can be matched
     * directly against these strings.
     */
    public static class ComponentName {
        public static final String NORMAL = "NORMAL";
        public static final String GRID = "GRID";
        public static final String STAGGERED = "STAGGERED";
        public static final String WEEX = "WEEX";
        /**
         * This entry and the next differ only in the case of their final letter, so a
         * case-insensitive comparison would treat them as one; ViewType gives them different
         * codes, 1000 and 300.
         */
        public static final String PHONE_TALIER_CHANGEs = "PHONE_TALIER_CHANGEs";
        public static final String PHONE_TALIER_CHANGES = "PHONE_TALIER_CHANGES";
        public static final String PHONE_BASE_A = "PHONE_BASE_A";
        public static final String PHONE_BASE_B = "PHONE_BASE_B";
        public static final String PHONE_BASE_C = "PHONE_BASE_C";
        public static final String PHONE_BASE_J = "PHONE_BASE_J";
        public static final String PHONE_BASE_K = "PHONE_BASE_K";
        public static final String PHONE_BASE_ADAPTION = "PHONE_BASE_ADAPTION";
        public static final String PHONE_BASE_SCROLL_H = "PHONE_BASE_SCROLL_H";
        public static final String PHONE_BASE_L = "PHONE_BASE_L";
        public static final String PHONE_DIVIDER = "PHONE_DIVIDER";
        public static final String PHONE_TIMELINE_A = "PHONE_TIMELINE_A";
        public static final String PHONE_SCG_SCROLL = "PHONE_SCG_SCROLL";
        public static final String PHONE_NAV_F = "PHONE_NAV_F";
        public static final String PHONE_LUNBO_L = "PHONE_LUNBO_L";
        public static final String PHONE_LUNBO_K = "PHONE_LUNBO_K";
        public static final String PHONE_LUNBO_G = "PHONE_LUNBO_G";
        public static final String PHONE_ACTIVITY_A = "PHONE_ACTIVITY_A";
        public static final String PHONE_FEED_AD_H_DEFAULT_V2 = "PHONE_FEED_AD_H_DEFAULT_V2";
        public static final String PHONE_FEED_AD_H_VIDEO = "PHONE_FEED_AD_H_VIDEO";
        public static final String PHONE_FEED_AD_H_VIDEO_V3 = "PHONE_FEED_AD_H_VIDEO_V3";
        public static final String PHONE_FEED_INTEREST_SINGLE = "PHONE_FEED_INTEREST_SINGLE";
        public static final String PHONE_FEED_RANK_SINGLE = "PHONE_FEED_RANK_SINGLE";
        public static final String PHONE_FEED_OGC_SURROUND_SINGLE = "PHONE_FEED_OGC_SURROUND_SINGLE";
        public static final String PHONE_FEED_PGC_SINGLE = "PHONE_FEED_PGC_SINGLE";
        public static final String PHONE_SUBSCRIBE_SCROLL_E = "PHONE_SUBSCRIBE_SCROLL_E";
        public static final String PHONE_TITLE_VIEW = "PHONE_TITLE_VIEW";
        public static final String PHONE_FEED_H_OGC_STATIC_DOUBLE = "PHONE_FEED_H_OGC_STATIC_DOUBLE";
        public static final String PHONE_FEED_V_OGC_STATIC_DOUBLE = "PHONE_FEED_V_OGC_STATIC_DOUBLE";
        public static final String PHONE_FEED_LIVE_STATIC_DOUBLE = "PHONE_FEED_LIVE_STATIC_DOUBLE";
        public static final String PHONE_FEED_OGC_SURROUND_STATIC_DOUBLE = "PHONE_FEED_OGC_SURROUND_STATIC_DOUBLE";
        public static final String PHONE_FEED_PGC_STATIC_DOUBLE = "PHONE_FEED_PGC_STATIC_DOUBLE";
        public static final String PHONE_FEED_NODE_DOUBLE = "PHONE_FEED_NODE_DOUBLE";
        public static final String PHONE_FEED_SCG_DOUBLE = "PHONE_FEED_SCG_DOUBLE";
        public static final String PHONE_ATMOSPHERE_A = "PHONE_ATMOSPHERE_A";
        public static final String PHONE_BASE_TEXT_LINK_SINGLE = "PHONE_BASE_TEXT_LINK_SINGLE";
        public static final String PHONE_BASE_TEXT_LINK_DOUBLE = "PHONE_BASE_TEXT_LINK_DOUBLE";
        public static final String PHONE_BASE_TEXT_LINK_IMAGE = "PHONE_BASE_TEXT_LINK_IMAGE";
        public static final String PHONE_THEATRE_RESERVATION = "PHONE_THEATRE_RESERVATION";
        public static final String PHONE_FEED_BARRIER = "PHONE_FEED_BARRIER";
        public static final String PHONE_MULTI_TAB_HEADER = "PHONE_MULTI_TAB_HEADER";
    }

    /**
     * Integer codes kept apart from ViewType and ModuleType. PHONE_MULTI_TAB_HEADER is 14907 here
     * but a string in ComponentName, so members with the same name in different groups are not
     * interchangeable.
     */
    public static class ComponentType {
        public static final int STAGGERED_FEED_COMPONENT = 12999;
        public static final int STAGGERED_MOVIE_SPECIAL_COMPONENT = 14110;
        public static final int PHONE_MULTI_TAB_HEADER = 14907;
        public static final int PHONE_TAIL_CHANGE = 14908;
    }

    /**
     * Hand-assigned integers, all distinct as listed but not in declaration order: for example,
     * PHONE_BASE_J is 741 and PHONE_BASE_K is 740. A new value has to be checked against the whole
     * list to stay unique. Some ComponentName entries have no ViewType of the same name, such as
     * GRID, STAGGERED and PHONE_BASE_ADAPTION, so matching by name does not cover every component.
     */
    public static class ViewType {
        public static final int NORMAL = 0;
        public static final int PHONE_TALIER_CHANGES = 300;
        public static final int PHONE_TALIER_CHANGEs = 1000;

        public static final int PHONE_BASE_A = 700;
        public static final int PHONE_BASE_B = 710;
        public static final int PHONE_BASE_C = 720;
        public static final int PHONE_BASE_J = 741;
        public static final int PHONE_BASE_K = 740;
        public static final int PHONE_BASE_L = 730;

        public static final int PHONE_LUNBO_L = 800;
        public static final int PHONE_LUNBO_K = 810;
        public static final int PHONE_LUNBO_G = 820;
        /**
         * PHONE_LUNBO_M and PHONE_LUNBO_N have no ComponentName entry of the same name.
         */
        public static final int PHONE_LUNBO_M = 830;
        public static final int PHONE_LUNBO_N = 840;
        public static final int PHONE_TIMELINE_A = 500;
        public static final int PHONE_SCG_SCROLL = 600;
        public static final int PHONE_NAV_F = 900;
        public static final int PHONE_ACTIVITY_A = 1100;
        public static final int PHONE_FEED_AD_H_VIDEO = 1700;
        public static final int PHONE_FEED_AD_H_DEFAULT_V2 = 1600;
        public static final int PHONE_SUBSCRIBE_SCROLL_E = 1200;
        public static final int PHONE_TITLE_VIEW = 1300;

        //feed
        public static final int PHONE_FEED_PGC_SINGLE = 100;
        public static final int PHONE_FEED_INTEREST_SINGLE = 1500;
        public static final int PHONE_FEED_RANK_SINGLE = 1400;
        public static final int PHONE_FEED_OGC_SURROUND_SINGLE = 200;

        //feed 流的其他信息流形式
        public static final int PHONE_FEED_H_OGC_STATIC_DOUBLE = 1800;
        public static final int PHONE_FEED_V_OGC_STATIC_DOUBLE = 1900;
        public static final int PHONE_FEED_LIVE_STATIC_DOUBLE = 2200;
        public static final int PHONE_FEED_OGC_SURROUND_STATIC_DOUBLE = 2000;
        public static final int PHONE_FEED_PGC_STATIC_DOUBLE = 2100;
        public static final int PHONE_FEED_NODE_DOUBLE = 2400;
        public static final int PHONE_FEED_SCG_DOUBLE = 2300;

        /**
         * Shares no name with ComponentName.WEEX, so that string and this code are not linked by
         * name.
         */
        public static final int KALEIDOSCOPE_WEEX = 400;

        public static final int PHONE_FEED_ONE_LINE_TWO_COLUMN_A = 2500;
    }

    /**
     * Only UC_ADVERT has a ModuleType code with a matching stem (UC_ADVERT_MODULE); ADVERT has
     * none.
     */
    public static class ModuleName {
        public static final String NORMAL = "NORMAL";
        public static final String MULTI_TAB_CARD = "MULTI_TAB_CARD";
        public static final String ADVERT = "ADVERT";
        public static final String DOUBLE_FEED = "DOUBLE_FEED";
        public static final String FEED = "FEED";
        public static final String SINGLE_FEED = "SINGLE_FEED";
        public static final String UC_ADVERT = "UC_ADVERT";
    }

    /**
     * Small and large codes are mixed. SINGLE_FEED 1, DOUBLE_FEED 2 and FEED 3 are declared out of
     * numeric order next to codes from 15001 up, and no member here uses 15003 or 15005 to 15008.
     */
    public static class ModuleType {
        public static final int NORMAL = 0;
        public static final int MULTI_TAB_MODULE = 15001;
        public static final int UC_ADVERT_MODULE = 15002;
        public static final int DOUBLE_FEED = 2;
        public static final int FEED = 3;
        public static final int SINGLE_FEED = 1;
        public static final int SHOP_WINDOW = 15004;
        public static final int STAGGERED_MULTI_TAB_FEED = 15009;
        public static final int STAGGERED_TAB_FEED = 15010;
    }

    /**
     * The names mirror RequestStrategy's LOCAL, REMOTE and LOCAL_FILE, but these values are text
     * labels, not bit flags, so they cannot be OR-ed or masked.
     */
    public static class ResponseSource {
        public static final String LOCAL_FILE = "local_file";
        public static final String LOCAL = "local";
        public static final String REMOTE = "remote";
    }

    /**
     * Bit flags packed in a long. LOCAL is bit 0 (value 1) and REMOTE is bit 1 (value 2), while
     * LOCAL_FIRST, REMOTE_FIRST, LOCAL_SERIAL and LOCAL_FILE take bits 32 to 35, beyond the range
     * of an int, so a strategy held in an int would lose them. For example, LOCAL | REMOTE |
     * LOCAL_FIRST = 1 + 2 + 4294967296 = 4294967299, and AND-ing that with REMOTE gives 2, which
     * is non-zero, so the remote bit counts as set.
     */
    public static class RequestStrategy {
        /**
         * Zero, so OR-ing it in changes nothing and AND-ing with it always yields 0.
         */
        public static final long NONE = 0;
        public static final long LOCAL = 1L << 0;
        public static final long REMOTE = 1L << 1;
        /**
         * Bit 35 (34359738368) is the highest flag, though it is declared before bits 32 to 34;
         * bits 2 to 31 are unused.
         */
        public static final long LOCAL_FILE = 1L << 35;
        public static final long LOCAL_FIRST = 1L << 32;
        public static final long REMOTE_FIRST = 1L << 33;
        public static final long LOCAL_SERIAL = 1L << 34;
    }
}
