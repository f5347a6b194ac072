/*
 * Process-wide singleton that records request URLs for the page type currently shown; DamaiMapi
 * passes it the URLs of unsuccessful responses. clearRequestUrl or clearDefaultRequestUrl sets the
 * current type and empties its map. addRequestUrl then files each URL under that type.
 * getRequestUrl and getDefaultRequestUrl read the URLs back, answering "unKnown Url" when nothing
 * fits.
 */
package cn.ixtanix.net.retrofit;

import java.util.concurrent.ConcurrentHashMap;

public class RequestUtil {

    private final String mUnKnownUrl = "unKnown Url";
    private                             String pageIndex;
    public final    int mDefaultPage    = 0;
    public final    int mCategoryPage   = 2;
    public final    int mFindPage       = 3;
    private         int mIndex;

    private ConcurrentHashMap<Integer,String> mDefaultUrlMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer,String> mCategoryUrlMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer,String> mFindUrlMap = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    private static class RequestHolder{
        private static final RequestUtil INSTANCE = new RequestUtil();
    }

    private RequestUtil(){

    }

    public static RequestUtil getInstance(){
        return RequestHolder.INSTANCE;
    }

    /**
     * Selects the map that addRequestUrl writes to; it starts at mDefaultPage (0).
     */
    private int mType = 0;
    public void clearDefaultRequestUrl(){
        mDefaultUrlMap.clear();
        mType = 0;
        mIndex = 0;
    }

    public void addRequestUrl(String requestUrl){
        // URLs containing "version" anywhere are never recorded.
        if (requestUrl.contains("version")){
            return;
        }
        switch (mType){
            case mDefaultPage:
                // ConcurrentHashMap.contains checks values, not keys.
                if (!mDefaultUrlMap.contains(requestUrl)){
                    // The key is always 0, so the default map holds at most one URL, the latest
                    // new one; the find map works the same way.
                    mDefaultUrlMap.put(mDefaultPage,requestUrl);
                }
                break;

            case mCategoryPage:
                synchronized (this) {
                    // Keeps only first-page URLs of the named parameter. For example, pageIndex
                    // "page" matches "page=1", and also "page=10". Each kept URL gets the next
                    // index.
                    if (!mCategoryUrlMap.contains(requestUrl) && requestUrl.contains(pageIndex+"=1")){
                        mCategoryUrlMap.put(mIndex,requestUrl);
                        mIndex++;
                    }
                }
                break;

            case mFindPage:
                if (!mFindUrlMap.contains(requestUrl)){
                    mFindUrlMap.put(0,requestUrl);
                }
                break;

        }
    }

    public String getDefaultRequestUrl(){
        if (mDefaultUrlMap.size() <= 0){
            return mUnKnownUrl;
        }
        return mDefaultUrlMap.get(mDefaultPage);
    }

    /**
     * Starts recording the URLs of a page type (mCategoryPage or mFindPage) afresh. For the
     * category page, pageIndex names the paging parameter whose first page is kept.
     */
    public void clearRequestUrl(int type, String pageIndex) {
        mType = type;
        this.pageIndex = pageIndex;
        mIndex = 0;
        if (type == mCategoryPage) {
            mCategoryUrlMap.clear();
        } else if (type == mFindPage) {
            mFindUrlMap.clear();
        } else {
            mDefaultUrlMap.clear();
        }
    }

    /**
     * The recorded URL of a page type that contains key (for example "categoryId=3"), or the
     * placeholder when none does.
     */
    public String getRequestUrl(int type, String key) {
        // Any type other than 2 or 3 reads the default map. ConcurrentHashMap gives no order for
        // values(), so with several matches any one may be returned, and a null key returns
        // whichever value comes first.
        ConcurrentHashMap<Integer, String> map = type == mCategoryPage ? mCategoryUrlMap
                : type == mFindPage ? mFindUrlMap : mDefaultUrlMap;
        for (String url : map.values()) {
            if (key == null || url.contains(key)) {
                return url;
            }
        }
        return mUnKnownUrl;
    }
}
