// Stand-in for the Atlas bundle runtime's update description (com.taobao.atlas.update.model,
// outside code): a patch's base version and the bundles it updates.
package com.taobao.atlas.update.model;

import java.util.List;

public class UpdateInfo {
    public boolean dexPatch;
    public String baseVersion;
    public List<Item> updateBundles;

    public static class Item {
        public boolean isMainDex;
        public boolean reset;
        public String name;
        public String unitTag;
        public String srcUnitTag;
        public long dexpatchVersion;
        public int patchType;
        public boolean resetHotPatch;
        public List<String> dependency;
    }
}
