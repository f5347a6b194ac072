package com.youku.middlewareservice.provider.youku.favorite;

public interface IOnCheckFavoriteNewListener {
    void onCheckFavoriteSuccess(String itemId, String itemType, String showId, String videoId, boolean favorite, String message);

    /**
     * Failure omits showId and videoId, which success reports with favorite.
     */
    void onCheckFavoriteFail(String itemId, String itemType, String errorCode, String errorMessage, String message);
}
