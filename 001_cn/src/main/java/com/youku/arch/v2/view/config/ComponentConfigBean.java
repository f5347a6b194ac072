package com.youku.arch.v2.view.config;

import java.util.List;
import java.util.Map;

/**
 * A page's component config file (the page config's "component_config_file"): for each component
 * type its layout, and for each item type its model, view, presenter and layout resource.
 */
public class ComponentConfigBean {

    private List<ComponentBean> components;

    public List<ComponentBean> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentBean> components) {
        this.components = components;
    }

    public static class ComponentBean {
        private int type;
        private LayoutBean layout;
        private List<ItemBean> items;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public LayoutBean getLayout() {
            return layout;
        }

        public void setLayout(LayoutBean layout) {
            this.layout = layout;
        }

        public List<ItemBean> getItems() {
            return items;
        }

        public void setItems(List<ItemBean> items) {
            this.items = items;
        }

        public static class LayoutBean {
            private String layoutType;
            private Map<String, Object> params;

            public String getLayoutType() {
                return layoutType;
            }

            public void setLayoutType(String layoutType) {
                this.layoutType = layoutType;
            }

            public Map<String, Object> getParams() {
                return params;
            }

            public void setParams(Map<String, Object> params) {
                this.params = params;
            }
        }
    }

    /** One item type: the class names of its model, view and presenter, and its layout's name. */
    public static class ItemBean {
        private int type;
        private String model;
        private String view;
        private String present;
        private String layout;
        private List<StyleBean> style;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getPresent() {
            return present;
        }

        public void setPresent(String present) {
            this.present = present;
        }

        public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public List<StyleBean> getStyle() {
            return style;
        }

        public void setStyle(List<StyleBean> style) {
            this.style = style;
        }
    }

    /** A page style key applied to one view of an item by calling one of its setters. */
    public static class StyleBean {
        private String cssKey;
        private String viewID;
        private String callMethod;

        public String getCssKey() {
            return cssKey;
        }

        public void setCssKey(String cssKey) {
            this.cssKey = cssKey;
        }

        public String getViewID() {
            return viewID;
        }

        public void setViewID(String viewID) {
            this.viewID = viewID;
        }

        public String getCallMethod() {
            return callMethod;
        }

        public void setCallMethod(String callMethod) {
            this.callMethod = callMethod;
        }
    }
}
