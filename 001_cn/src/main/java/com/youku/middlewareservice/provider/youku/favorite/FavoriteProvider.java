package com.youku.middlewareservice.provider.youku.favorite;

import android.content.Context;

import java.util.Map;

/**
 * Both operations report only through their listener and return nothing. Reached through
 * FavoriteProviderProxy.
 */
public interface FavoriteProvider {
    void addOrCancelFavorite(Context context, boolean add, String itemId, String itemType, String showId, String videoId, String src, String userId, boolean notify, Map<String, Object> extras, IOnAddOrRemoveFavoriteListener listener);

    void checkFavorite(Context context, String itemId, String itemType, String src, String userId, IOnCheckFavoriteNewListener listener);
}
