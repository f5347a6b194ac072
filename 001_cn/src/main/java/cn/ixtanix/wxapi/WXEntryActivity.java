package cn.ixtanix.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.ixtanix.R;
import cn.ixtanix.util.TextFormatUtil;

/**
 * 微信分享入口: 网页页面带上分享内容 (title, message, imageurl, producturl, fromWhere) 和 way
 * (0 微信好友, 1 朋友圈) 启动它, 它经 ShareUtil 把网页分享到微信后关闭. setWXType 记下调用的类型
 * (0: 分享).
 */
public class WXEntryActivity extends Activity {

    private static int sWXType;

    public static void setWXType(int type) {
        sWXType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (sWXType == 0 && bundle != null) {
            ShareUtil share = new ShareUtil(this, bundle.getString("fromWhere"));
            share.initShareData(bundle.getString("title"), bundle.getString("message"), bundle.getString("imageurl"),
                    bundle.getString("producturl"), null, 0);
            String[] ways = TextFormatUtil.getTextArray(this, R.array.share_title);
            share.shareByWay(ways[bundle.getInt("way") == 1 ? 3 : 1]);
        }
        finish();
    }
}
