/*
 * Connects the PopLayer framework to the app. It hooks navigation so that poplayer URLs become
 * local PopLayer broadcasts, and it registers the web and image view types that PopLayer may show.
 * It also sends PopLayer's navigation requests through DMNav and reports the current time.
 */
package cn.ixtanix.commonbusiness.poplayer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.commonbusiness.poplayer.view.PopLayerImageView;
import cn.ixtanix.commonbusiness.poplayer.view.h5.PopLayerWebView;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.taobao.android.nav.Nav;

/**
 * PopLayer框架对外统一入口
 */
public class DMFaceAdapter implements IFaceAdapter {
    @Override
    public void registerNavPreprocessor(Context context, PopLayer popLayer) {
        // 拦截 poplayer 协议的跳转
        Nav.registerHooker(new PopLayerHooker());
    }

    @Override
    public void registerTrackViewTypes(Context context, PopLayer popLayer) {
        // 窗口可能被允许显式的视图
        popLayer.registerViewType(PopLayerWebView.class);
        popLayer.registerViewType(PopLayerImageView.class);
    }

    @Override
    public void navToUrl(Context context, String url) {
        // Empty or null URLs are ignored rather than passed to DMNav.
        if (!TextUtils.isEmpty(url)) {
            DMNav.from(context).toUri(url);
        }
    }

    @Override
    public long getCurrentTimeStamp(Context context) {
        //没有进行校准时间的顺序。
        if (PopLayerLog.DEBUG) {
            return System.currentTimeMillis();
        }
        return System.currentTimeMillis();
    }

    /**
     * 将 poplayer 开头的跳转转为 PopLayer 弹出广播，并中止该跳转
     */
    private static class PopLayerHooker implements Nav.NavHooker {
        @Override
        public boolean hook(Context context, Intent intent) {
            boolean doHook = true;
            try {
                String url = intent.getDataString();
                // A null data string throws here and is caught, so the intent is left alone and
                // true is returned.
                if (url.startsWith("poplayer")) {
                    Intent pushIntent = new Intent("com.alibaba.poplayer.PopLayer.action.POP");
                    // The full URL goes into both the event and the param extras.
                    pushIntent.putExtra("event", url);
                    pushIntent.putExtra("param", url);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(pushIntent);
                    // False is returned only after the broadcast has been sent; every other path,
                    // including errors, returns true.
                    doHook = false;
                }
            } catch (Throwable throwable) {
                // 出错时不拦截，继续正常跳转
            }
            return doHook;
        }
    }
}
