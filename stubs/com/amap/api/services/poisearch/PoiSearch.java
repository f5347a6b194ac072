// Stand-in for the AMap search SDK (com.amap.api.services), outside code: place search by keyword.
// There is no place data here, so every search answers, on the main thread with the success code
// 0, a page that holds no place.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private final Query mQuery;
    private OnPoiSearchListener mListener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /** Newer listeners answer a single place; the stand-in looks none up. */
        default void onPoiItemSearched(PoiItem item, int rCode) {
        }

        /** Older listeners answer a place's details; the stand-in looks none up. */
        default void onPoiItemDetailSearched(PoiItemDetail item, int rCode) {
        }
    }

    public static class Query {
        public Query(String keyword, String category, String city) {
        }

        public void setPageNum(int pageNum) {
        }

        public void setPageSize(int pageSize) {
        }
    }

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(new PoiResult(mQuery, new ArrayList<PoiItem>()), 0);
                }
            }
        });
    }
}
