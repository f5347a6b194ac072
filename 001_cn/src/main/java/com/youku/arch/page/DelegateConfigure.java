/*
 * Describes a list of delegate entries, each with a tag, a description, a class name string and an
 * enable flag, as plain getters and setters that fastjson can fill from JSON; both classes are
 * Serializable.
 */
package com.youku.arch.page;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DelegateConfigure implements Serializable {

    /**
     * Stays null until set or filled from a delegates key.
     */
    private List<DelegatesBean> delegates;

    public List<DelegatesBean> getDelegates() {
        return delegates;
    }

    public void setDelegates(List<DelegatesBean> delegates) {
        this.delegates = delegates;
    }

    public static class DelegatesBean implements Serializable {

        private String tag;
        private String desc;
        /**
         * Binds the JSON key class here, as class is a Java keyword.
         */
        @JSONField(name = "class")
        private String classX;
        private boolean enable;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getClassX() {
            return classX;
        }

        public void setClassX(String classX) {
            this.classX = classX;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
