package com.youku.arch.event;

/**
 * @Package: com.youku.arch.event
 */
public interface ViewHolderEvent extends IEvent {
    /**
     * 开始使用埋点 需要传入 viewholder bindtrack DATA
     */
    String BIND_TRACK_DATA = "bind_track_data";

    /**
     * Payload keys for BIND_TRACK_DATA. Receivers match on these exact strings, so changing a
     * value stops delivery without any error.
     */
    String KEY_TRACK_VIEW = "key_track_view";

    String KEY_TRACK_MODULE_NAME = "key_track_module_name";

    String KEY_TRACK_DATA_PARAMS = "key_track_data_params";

    /**
     * 曝光
     */
    String EXPOSE_CHANGE = "exposeChange";
    /**
     * Payload keys sent with EXPOSE_CHANGE, holding the state before and after the change.
     */
    String KEY_EXPOSE_FROM = "exposeFrom";
    String KEY_EXPOSE_TO = "exposeTo";


    /**
     * onViewAttachedToWindow
     */

    String ON_VIEW_ATTACHED_TO_WINDOW = "onViewAttachedToWindow";
    /**
     * onViewDetachedFromWindow
     */
    String ON_VIEW_DETACHED_FROM_WINDOW = "onViewDetachedFromWindow";
    /**
     * onRecycled
     */
    String ON_RECYCLED = "onRecycled";

    /**
     * remove current module
     */

    String REMOVE_MODULE = "remove_module";

    /**
     * request cell video card to notify video player initialization .
     */
    String REQUEST_CELL_VIDEO_CARD = "request_cell_video_card";

    /**
     * request cell image or gallery card to notify showing animation
     */
    String KEY_CELL_DRAWABLE = "key_cell_drawable";
    /**
     * More payload keys for the cell drawable request above.
     */
    String KEY_CELL_SHADOW = "key_cell_shadow";
    String KEY_CELL_IMG = "key_cell_img";

    /**
     * gallery status color flag
     */
    String KEY_GALLERY_COLOR = "key_gallery_color";

    /**
     * cell item click pos flag
     */
    String KEY_TAB_POS = "key_tab_pos";
    /**
     * Click position keys. The tab and gallery positions are separate entries.
     */
    String KEY_GALLERY_POS = "key_gallery_pos";

    /**
     * remove current tab_item in score
     */
    String REMOVE_HORIZONTAL_ITEM = "remove_horizontal_item";

    /**
     * refresh homefeed header color
     */
    String HomeTopCurrentColor = "HomeTopCurrentColor";

    /**
     * set background color for home htTab/vtTab
     */
    String HOMEROLLAREABGCOLOR = "HomeRollAreaBgColor";

    /**
     * Feed 类型
     */
    String HOME_FEED_TYPE = "homeFeedType";

    /**
     * hide current tab_item in score
     */
    String HIDE_MODULE = "hide_module";
}
