package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser;

import android.text.Spanned;

/**
 * Turns a show's HTML introduction into display items; a detail row holds one converted item.
 */
public class HtmlParserManager {

    /** One item of the converted introduction: a text (type 1) or an image (type 2, its URL as content). */
    public static class ConvertedItem {
        private final int type;
        private final Spanned content;
        private final int align;
        private final String href;
        private int height;

        public ConvertedItem(int type, Spanned content, int align, String href) {
            this.type = type;
            this.content = content;
            this.align = align;
            this.href = href;
        }

        public int getType() {
            return type;
        }

        public Spanned getContent() {
            return content;
        }

        /** 0 left, 1 centre, 2 right. */
        public int getAlign() {
            return align;
        }

        public String getHref() {
            return href;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
