package cn.ixtanix.homepage.ui.dynamicx.tagview;

import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * The tag widget the home templates use, registered on the template engine through its Builder.
 */
public class TagViewFactory {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public Object build(Object context) {
            return new TagViewFactory();
        }
    }
}
