/*
 * Holds the pop-up layer configuration that PopLayerManager parses from a raw resource and turns
 * into layer objects, one for each bean whose class loads. PoplayersBean is a plain serializable
 * holder of per-layer settings, with a getter and setter for each field.
 */
package com.youku.arch.v2.poplayer;

import com.youku.kubus.NoProguard;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@NoProguard
public class PoplayerConfigure implements Serializable {
    /**
     * Entries are used in list order, which sets the order in which PopLayerManager matches and
     * opens layers.
     */
    private List<PoplayersBean> poplayers;

    public List<PoplayersBean> getPoplayers() {
        return poplayers;
    }


    public void setPoplayers(List<PoplayersBean> poplayers) {
        this.poplayers = poplayers;
    }

    public static class PoplayersBean implements Serializable {
        /**
         * name : poplayer name
         * className : full class path name
         * layoutName : layout name
         * priority : priority
         * showTime : show event
         * data : other data
         */

        private String name;
        /**
         * PopLayerManager resolves this name by reflection and calls its (PoplayersBean,
         * GenericFragment) constructor; a class that fails to load or lacks that constructor
         * yields no layer.
         */
        private String className;
        private String layoutName;
        private String anchorName;
        private int priority;
        private String showTime;
        /**
         * Free-form values that reach the layer inside the bean passed to its constructor.
         */
        private HashMap<String, Object> data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }


        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getLayoutName() {
            return layoutName;
        }

        public void setLayoutName(String layoutName) {
            this.layoutName = layoutName;
        }
        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public HashMap<String, Object> getData() {
            return data;
        }

        public void setData(HashMap<String, Object> data) {
            this.data = data;
        }
    }
}
