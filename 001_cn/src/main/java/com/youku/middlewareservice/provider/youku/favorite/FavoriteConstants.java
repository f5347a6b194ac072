package com.youku.middlewareservice.provider.youku.favorite;

/**
 * Shared key and value strings for the favorite feature. Interface fields are implicitly public
 * static final, so the modifiers below change nothing.
 */
public interface FavoriteConstants {
    /**
     * User-facing toast texts held as literals rather than resources, so resource localization
     * does not apply to them.
     */
    public final static String TOAST_ADD_SUCCES = "已收藏，可在“我的”页面查看";
    public final static String TOAST_FAIL_UNKNOWN = "收藏失败，请稍后重试";
    public final static String TOAST_FAIL_CANCEL_UNKNOWN = "取消收藏失败，请稍后重试";
    public final static String TOAST_FAIL_NETWORK = "网络连接失败";

    /**
     * Remote API names. Each value must match the server-side name exactly.
     */
    public final static String ACTION_FAVORITE_BATCH_REMOVE = "mtop.tudou.subscribe.service.subscribe.favourite.batchRemove";
    public final static String ACTION_FAVORITE_BATCH_IS_FAV = "mtop.tudou.subscribe.service.subscribe.favourite.batchIsFav";
    public final static String ACTION_FAVORITE_MERGE = "mtop.tudou.subscribe.service.subscribe.favourite.merge";
    public final static String ACTION_FAVORITE_IS_FAV = "mtop.tudou.subscribe.service.subscribe.favourite.isfav";
    public final static String ACTION_FAVORITE_REMOVE = "mtop.tudou.subscribe.service.subscribe.favourite.remove";
    public final static String ACTION_FAVORITE_CREATE = "mtop.tudou.subscribe.service.subscribe.favourite.create";

    public static final String KEY_GUID = "guid";
    public static final String KEY_ITEM_ID = "itemId";
    public static final String KEY_ITEM_IDS = "itemIds";
    public static final String KEY_ITEM_TYPE = "itemType";

    /**
     * The wire key is "showid", while EXTRA_FAVORITE_SID below is "sid". The two are not
     * interchangeable.
     */
    public static final String KEY_SID = "showid";
    public final static String KEY_SIDS = "sids";
    public final static String SRC_HOME = "HOME";
    public final static String SRC_PLAY = "PLAY";
    public final static String SRC_LAND = "LAND";
    public final static String SRC_FAV = "FAV";
    public final static String SRC_SEARCH = "SEARCH";
    public final static String SRC_SCHED = "SCHED";
    public final static String SRC_EPISODE = "EPISODE";
    public final static String SRC_DISCOV = "DISCOV";
    public final static String SRC_WORTH = "WORTH";
    public final static String SRC_PLAYLIST = "PLAYLIST";
    public static final String KEY_SRC = "src";
    public static final String KEY_UID = "uid";
    public final static String KEY_UTDID = "utdid";
    public static final String KEY_VID = "vid";
    public final static String KEY_VIDS = "vids";

    public final static String JSON_KEY_RESULT = "result";
    public final static String JSON_KEY_DISPLAYMSG = "displayMsg";
    public final static String JSON_KEY_SUBCODE = "subCode";

    /**
     * EXTRA_* and KEY_* sometimes share a value but are separate sets, so change them
     * independently.
     */
    public final static String EXTRA_FAVORITE_SID = "sid";
    public final static String EXTRA_FAVORITE_PLAYLIST_ID = "playlistId";
    public final static String EXTRA_FAVORITE_VID = "vid";
    public final static String EXTRA_FAVORITE_VIDS = "vids";
    public static final String EXTRA_FAVORITE_SIDS = "sids";
    public static final String EXTRA_FAVORITE_SRC = "src";
    public static final String EXTRA_FAVORITE_UID = "uid";
    /**
     * App-local action strings, kept apart from the remote API names above.
     */
    public final static String ACTION_ADD_FAVORITE = "com.youku.action.ADD_FAVORITE";
    public final static String ACTION_REMOVE_FAVORITE = "com.youku.action.REMOVE_FAVORITE";
    public final static String ACTION_BATCH_REMOVE_FAVORITE = "com.youku.action.BATCH_REMOVE_FAVORITE";

    /**
     * Same value as ACTION_FAVORITE_BATCH_REMOVE, unlike the other NEW_ names, which use a
     * different prefix. NEW_ACTION_FAVORITE_IS_FAV ends in "isFavourite", not "isfav".
     */
    public final static String NEW_ACTION_FAVORITE_BATCH_REMOVE = "mtop.tudou.subscribe.service.subscribe.favourite.batchRemove";
    public final static String NEW_ACTION_FAVORITE_CREATE = "mtop.youku.subscribe.service.subscribe.favourite.create";
    public final static String NEW_ACTION_FAVORITE_IS_FAV = "mtop.youku.subscribe.service.subscribe.favourite.isFavourite";
    public final static String NEW_ACTION_FAVORITE_REMOVE = "mtop.youku.subscribe.service.subscribe.favourite.remove";
    public final static String NEW_ACTION_FAVORITE_BATCH_IS_FAV = "mtop.youku.subscribe.service.subscribe.favourite.batchIsFav";

    /**
     * Each value includes its surrounding double quotes. For example, TYPE_SHOW is 6 characters,
     * "SHOW" in quotes, so equals against a plain "SHOW" is false.
     */
    public static final String TYPE_SHOW = "\"SHOW\"";
    public static final String TYPE_VIDEO = "\"VIDEO\"";
    public static final String TYPE_PLAY_LIST = "\"PLAY_LIST\"";
    public static final String TYPE_EPISODE_LIST = "\"EPISODE_LIST\"";
    public static final String TYPE_SCG = "\"SCG\"";

    /**
     * Plain values without embedded quotes, unlike TYPE_* above.
     */
    public static final String SUBCODE_NONE = "NONE";
    public static final String SUBCODE_EXCEED = "EXCEED";
    public static final String SUBCODE_ONLY_SUB = "ONLY_SUB";
    public static final String SUBCODE_ONLY_FAV = "ONLY_FAV";

    public static final String JSON_KEY_VID_RESULT_MAP = "vidResultMap";
    public static final String JSON_KEY_SID_RESULT_MAP = "sidResultMap";
}
