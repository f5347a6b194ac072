package cn.ixtanix.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares one page (title, message, picture, link) the way the user picks from the share panel:
 * the ways are the entries of R.array.share_title — Sina Weibo, WeChat friends, Alipay and WeChat
 * moments, in that order. Also gets a Sina Weibo token for sign-in.
 */
public class ShareUtil {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /** The first WeChat version that can share to moments. */
    private static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;

    private static final String WEIBO_SHARE_ACTIVITY = "cn.ixtanix.share.WeiboShareActivity";
    private static final String ALIPAY_SHARE_ACTIVITY = "cn.ixtanix.share.ShareEntryActivity";

    public interface OnSinaOauthLintener {
        void onComplete();

        void onError(String result);
    }

    /** The Weibo authorization under way; its screen hands the result back through it. */
    public static SsoHandler mSsoHandler;

    private final Context mContext;
    private final String mFromWhere;
    private final IWXAPI mWxApi;

    private String mTitle;
    private String mMessage;
    private String mImageUrl;
    private String mProductUrl;
    private String mSinaSharePath;
    private String mStarWxShareUrl;
    private long mProjectId;

    public ShareUtil(Context context, String fromWhere) {
        mContext = context;
        mFromWhere = fromWhere;
        mWxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
    }

    public void initShareData(String title, String message, String imageUrl, String productUrl, String sinaSharePath, long projectId) {
        initShareData(title, message, imageUrl, productUrl, sinaSharePath, null, projectId);
    }

    /**
     * starWxShareUrl, when given, is the link shared to WeChat instead of productUrl.
     */
    public void initShareData(String title, String message, String imageUrl, String productUrl, String sinaSharePath,
            String starWxShareUrl, long projectId) {
        mTitle = title;
        mMessage = message;
        mImageUrl = imageUrl;
        mProductUrl = productUrl;
        mSinaSharePath = sinaSharePath;
        mStarWxShareUrl = starWxShareUrl;
        mProjectId = projectId;
    }

    /** Whether the installed WeChat can share to moments. */
    public boolean checkSharetype() {
        return mWxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_SDK_INT;
    }

    public void shareByWay(String way) {
        String[] ways = TextFormatUtil.getTextArray(mContext, R.array.share_title);
        int index = -1;
        for (int i = 0; i < ways.length; i++) {
            if (ways[i].equals(way)) {
                index = i;
            }
        }
        switch (index) {
            case 0:
                startShareScreen(WEIBO_SHARE_ACTIVITY, index);
                break;
            case 1:
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                break;
            case 2:
                startShareScreen(ALIPAY_SHARE_ACTIVITY, index);
                break;
            case 3:
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                break;
            default:
                break;
        }
    }

    public void getSinaAccessToken(final OnSinaOauthLintener listener) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        mSsoHandler = new SsoHandler((Activity) mContext);
        mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(String accessToken) {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void cancel() {
                if (listener != null) {
                    listener.onError("取消授权");
                }
            }

            @Override
            public void onFailure(String message) {
                if (listener != null) {
                    listener.onError(message);
                }
            }
        });
    }

    private void startShareScreen(String className, int way) {
        Intent intent = new Intent();
        intent.setClassName(mContext, className);
        intent.putExtra("title", mTitle);
        intent.putExtra("message", mMessage);
        intent.putExtra("imageurl", mImageUrl);
        intent.putExtra("producturl", mProductUrl);
        intent.putExtra("sinaSharePath", mSinaSharePath);
        intent.putExtra("fromWhere", mFromWhere);
        intent.putExtra("projectId", mProjectId);
        intent.putExtra("way", way);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private void shareToWeChat(int scene) {
        if (!mWxApi.isWXAppInstalled()) {
            ToastUtil.getInstance().showToast(mContext, "未安装微信");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = TextUtils.isEmpty(mStarWxShareUrl) ? mProductUrl : mStarWxShareUrl;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = mTitle;
        message.description = mMessage;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        mWxApi.sendReq(req);
    }
}
