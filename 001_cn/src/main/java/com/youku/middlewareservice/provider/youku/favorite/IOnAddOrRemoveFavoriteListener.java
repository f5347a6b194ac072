package com.youku.middlewareservice.provider.youku.favorite;

/**
 * On failure, errorCode and errorMessage are passed alongside the general message.
 */
public interface IOnAddOrRemoveFavoriteListener {

    void onAddOrRemoveFavoriteSuccess(String itemId, String itemType, String showId, String videoId, String message);

    void onAddOrRemoveFavoriteFail(String itemId, String itemType, String showId, String videoId, String errorCode, String errorMessage, String message);
}
