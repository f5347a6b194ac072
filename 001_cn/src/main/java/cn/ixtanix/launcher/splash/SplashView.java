/*
 * Splash screen view that inflates its own layout, sizes the main image from the screen width and
 * arranges a channel-logo area and an app-logo area. A map from channel id strings to drawables is
 * filled before inflation, so a channel logo can be looked up by the ttid string resource. Because
 * useVipIcon is set to false in initView, the channel area is hidden and the app-logo layout gets
 * weight 1.
 */
package cn.ixtanix.launcher.splash;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtanix.R;
import cn.ixtanix.common.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class SplashView extends FrameLayout {

    /**
     * Maps channel id strings to drawable resource ids; read only by getChannelResourceId.
     */
    private Map<String, Integer> channelIconMap = new HashMap<>();

    private static final String CHANNEL_ID_HUAWEI = "10002089";
    private static final String CHANNEL_ID_LENOVO = "203200";
    private static final String CHANNEL_ID_BAIDU = "10005882";
    private static final String CHANNEL_ID_SOGOU = "10005888";
    private static final String CHANNEL_ID_WANDOUJIA = "10005894";

    /**
     * Every constructor ends up here, so the map is filled before initView runs.
     */
    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChannelMap();
        initView();
    }

    public SplashView(@NonNull Context context) {
        this(context, null);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initChannelMap() {
        channelIconMap.clear();
        channelIconMap.put(CHANNEL_ID_BAIDU, R.drawable.launcher_channel_baidu);
        channelIconMap.put(CHANNEL_ID_HUAWEI, R.drawable.launcher_channel_huawei);
        channelIconMap.put(CHANNEL_ID_LENOVO, R.drawable.launcher_channel_lenovo);
        channelIconMap.put(CHANNEL_ID_WANDOUJIA, R.drawable.launcher_channel_wandoujia);
        channelIconMap.put(CHANNEL_ID_SOGOU, R.drawable.launcher_channel_sogou);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.launcher_splash_view, this);

        ImageView splashImage = (ImageView) findViewById(R.id.splash_image);
        FrameLayout splashChannelLayout = (FrameLayout) findViewById(R.id.splash_channel_logo_layout);
        ImageView splashChannelLogo = (ImageView) findViewById(R.id.splash_channel_logo);
        FrameLayout splashDamaiLogoLayout = (FrameLayout) findViewById(R.id.splash_damai_logo_layout);
        ImageView damaiLogo = (ImageView) findViewById(R.id.splash_damai_logo);

        int width = DensityUtil.getDisplayMetrics(getContext()).widthPixels;
        int imageWidth = width - DensityUtil.dip2px(getContext(), 80);
        // Keeps an 832:1145 width-to-height ratio. Example: on a 1080 px screen where dip2px(80)
        // gives 240, the width is 840 and the height is 840*1145/832 = 1156 after integer
        // division.
        int imageHeight = imageWidth * 1145 / 832;  // 本地图的宽高

        ViewGroup.LayoutParams paramsImage = splashImage.getLayoutParams();
        paramsImage.width = imageWidth;
        paramsImage.height = imageHeight;
        splashImage.setLayoutParams(paramsImage);

        boolean useVipIcon = false;
        if ( useVipIcon ){
            try{
                int resourceId = getChannelResourceId();
                splashChannelLogo.setImageResource(resourceId);
            } catch (Exception e){
                e.printStackTrace();
                useVipIcon = false;
            }
        }

        // With a channel logo, the channel area takes weight 1 and the app logo sits below it with
        // a 40 dp bottom margin.
        if (useVipIcon) {
            splashChannelLayout.setVisibility(VISIBLE);
            LinearLayout.LayoutParams paramsDamai = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            splashChannelLayout.setLayoutParams(paramsDamai);
            LinearLayout.LayoutParams paramsLogo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsLogo.bottomMargin = DensityUtil.dip2px(getContext(), 40);
            splashDamaiLogoLayout.setLayoutParams(paramsLogo);
        } else {
            // Without a channel logo, the channel area is hidden and the app-logo layout takes
            // weight 1 to fill the space.
            splashChannelLayout.setVisibility(GONE);
            LinearLayout.LayoutParams paramsDamai = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            splashDamaiLogoLayout.setLayoutParams(paramsDamai);
        }
    }

    /**
     * Looks up the ttid string resource in the map. An id not in the map makes get return null,
     * and the unboxing NullPointerException is caught, so 0 is returned.
     */
    private int getChannelResourceId() {
        int resourceId = 0;
        try {
            String ttid = getContext().getResources().getString(R.string.ttid);
            resourceId = channelIconMap.get(ttid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceId;
    }
}
