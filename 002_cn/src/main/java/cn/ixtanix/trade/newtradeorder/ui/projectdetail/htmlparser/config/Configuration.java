/*
 * Holds one process-wide set of styling values for the HTML parser: title and content font size
 * and color, maximum image width and a line spacing value. Callers obtain it through getInstance
 * and share whatever the setters last stored. Each field stays at Java's default of zero until it
 * is set.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.config;

/**
 * 配置信息
 */
public final class Configuration {

    private static Configuration mInstance;

    /**
     * Creates the instance on the first call. The second null check, inside the class lock, stops
     * two threads that both saw null from each building an instance.
     */
    public static Configuration getInstance() {
        if (mInstance == null) {
            synchronized (Configuration.class) {
                if (mInstance == null) {
                    mInstance = new Configuration();
                }
            }
        }
        return mInstance;
    }

    private Configuration() {
    }

    /**
     * 标题字号
     */
    private int titleFontSize;

    /**
     * 标题字体颜色
     */
    private int titleFontColor;

    /**
     * 内容字号
     */
    private int contentFontSize;

    /**
     * 内容字体颜色
     */
    private int contentFontColor;

    /**
     * 图片最大宽度
     */
    private int imageMaxWidth;

    /**
     * 间距Multiple
     */
    private float lineHeight;

    public int getContentFontColor() {
        return contentFontColor;
    }

    public void setContentFontColor(int contentFontColor) {
        this.contentFontColor = contentFontColor;
    }

    public int getContentFontSize() {
        return contentFontSize;
    }

    public void setContentFontSize(int contentFontSize) {
        this.contentFontSize = contentFontSize;
    }

    public int getImageMaxWidth() {
        return imageMaxWidth;
    }

    public void setImageMaxWidth(int imageMaxWidth) {
        this.imageMaxWidth = imageMaxWidth;
    }

    public int getTitleFontColor() {
        return titleFontColor;
    }

    public void setTitleFontColor(int titleFontColor) {
        this.titleFontColor = titleFontColor;
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    /**
     * Stores the value unchanged in lineHeight, despite the parameter name lineMultiple. No range
     * check is made, so zero or negative values reach every reader.
     */
    public void setLineHeight(float lineMultiple) {
        this.lineHeight = lineMultiple;
    }
}
