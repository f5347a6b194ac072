package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser;

/**
 * Turns a show's HTML introduction into display items; a detail row holds one converted item.
 */
public class HtmlParserManager {

    /** One item of the converted introduction. */
    public static class ConvertedItem {
    }
}
