package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.callback;

/**
 * 图片解析回调,获取image的bitmap等信息
 */
public interface ImageGetter {

    /**
     * 获取image的bitmap等信息的方法
     *
     * @param source
     * @param width
     * @param height
     * @param callBack
     */
    void getDrawable(String source, int width, int height, ImageGetterCallBack callBack);
}
