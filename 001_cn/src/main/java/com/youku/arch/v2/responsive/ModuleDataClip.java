/*
 * Reshapes node trees and module lists for responsive layout before they are used:
 * filter-configured entries are dropped, types are remapped, and the children of certain component
 * types are moved into a neighbouring node. Each method records the hashCode of every node or
 * module to drop while scanning, then removes the matching entries with an iterator once the scan
 * is over, so indices stay valid during the loop. washTabNodes feeds either the children of
 * level-1 nodes or the whole list into washNodes. washNodes recurses into 12999 containers and
 * multi-child 12073 nodes, and also rounds displayNum to whole rows of the responsive span.
 * washModuleNodes runs mergeModuleNodes and then mergeModuleItems on the same list.
 */
package com.youku.arch.v2.responsive;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.responsive.IDataProcess;
import com.alibaba.responsive.a;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.ViewTypeConfig;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.core.component.MergeComponent;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.responsive.util.ResponsiveUtil;
import com.youku.responsive.util.SpanUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tb.ResponsiveSwitch;

public class ModuleDataClip {
    private static transient /* synthetic */ IpChange $ipChange;

    /**
     * With z true, each non-null level-1 node that has children gets its children list washed
     * separately. With z false, the list itself is washed. Nothing happens when responsive layout
     * is unsupported.
     */
    public static void washTabNodes(boolean z, List<Node> list, GenericModule genericModule) {
        IpChange ipChange = $ipChange;
        // When a replacement is registered for this method id, the call is routed to it and the
        // body below is skipped.
        if (AndroidInstantRuntime.support(ipChange, "45699")) {
            ipChange.ipc$dispatch("45699", new Object[]{Boolean.valueOf(z), list, genericModule});
        } else if (!ResponsiveUtil.isSupportResponsiveLayout()) {
        } else {
            if (z) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Node node = list.get(i);
                    if (node != null && node.getLevel() == 1 && node.getChildren() != null) {
                        washNodes(node.getChildren(), genericModule);
                    }
                }
                return;
            }
            washNodes(list, genericModule);
        }
    }

    /**
     * Edits list in place, and may also set or clear the noModuleTitle flag in genericModule's
     * style. Returns without changes when list is null or no IDataProcess is available.
     */
    public static void washNodes(List<Node> list, GenericModule genericModule) {
        int displayNum;
        int childCount;
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "45741")) {
            ipChange.ipc$dispatch("45741", new Object[]{list, genericModule});
        } else if (list != null) {
            IDataProcess dataProcess = a.a().b();
            if (dataProcess != null) {
                // Hashes of nodes to drop. Removal waits until after the scan because the loop
                // indexes list against a size fixed at the start.
                ArrayList arrayList = new ArrayList();
                int size = list.size();
                for (int i2 = 0; i2 < size; i2++) {
                    Node node2 = list.get(i2);
                    if (node2 != null) {
                        int type = node2.getType();
                        // A node of type 12075, 12076 or 12078 is marked for removal whenever it
                        // is reached without a null successor, and a null successor ends the whole
                        // scan. Its children survive only when the next node is of type 12073.
                        if (type == 12075 || type == 12076 || type == 12078) {
                            if (list.size() > i2 + 1) {
                                Node node3 = list.size() > i2 + 1 ? list.get(i2 + 1) : i2 > 1 ? list.get(i2 - 1) : null;
                                if (node3 == null) {
                                    break;
                                }
                                List<Node> children = node2.getChildren();
                                if (node3.getType() == 12073) {
                                    arrayList.add(Integer.valueOf(node2.hashCode()));
                                    // Each child is inserted at index 0 in turn, so [a, b, c] ends
                                    // up as c, b, a at the front of node3's children. The types
                                    // change as 12075 to 12073, 12076 to 12074 and 12078 to 12077.
                                    for (Node node4 : children) {
                                        if (type == 12075) {
                                            node4.setType(12073);
                                        } else if (type == 12076) {
                                            node4.setType(12074);
                                        } else if (type == 12078) {
                                            node4.setType(12077);
                                        }
                                        node3.getChildren().add(0, node4);
                                    }
                                } else {
                                    arrayList.add(Integer.valueOf(node2.hashCode()));
                                }
                            } else {
                                arrayList.add(Integer.valueOf(node2.hashCode()));
                            }
                        }
                        // Type 12999 nodes are only recursed into. The filtering, remapping and
                        // merging below apply to every other type, including a 12075-family node
                        // that is already marked.
                        if (type == 12999) {
                            washNodes(node2.getChildren(), genericModule);
                        } else {
                            if (type == 12073 && node2.getChildren() != null && node2.getChildren().size() > 1) {
                                washNodes(node2.getChildren(), genericModule);
                            }
                            // A filtered node is dropped. If that node is the list's only entry
                            // and a Weex type, the module's style is replaced with one holding
                            // noModuleTitle=true.
                            if (isHitFilterConfig(node2, dataProcess)) {
                                arrayList.add(Integer.valueOf(list.get(i2).hashCode()));
                                if (size == 1 && ViewTypeConfig.isWeexType(type) && genericModule != null && genericModule.getProperty() != null) {
                                    JSONObject styleData = new JSONObject();
                                    styleData.put("noModuleTitle", true);
                                    Style style = new Style();
                                    style.setData(styleData);
                                    genericModule.getProperty().setStyle(style);
                                }
                            } else {
                                // A non-filtered node looks up its mapped type, and a different
                                // value retypes the node and its matching children through
                                // reviseComponentType.
                                int intValue = ((Integer) dataProcess.getMappingConfig(type)).intValue();
                                if (intValue != type) {
                                    reviseComponentType(node2, intValue);
                                }
                            }
                            // A 14000 node whose follower is type 14002 or 14001 hands its
                            // children, reversed and given the follower's type, to the front of
                            // the follower's children, and is then dropped. Any other follower
                            // leaves it in place, and a null follower ends the scan.
                            if (type == 14000) {
                                int nextIndex = i2 + 1;
                                if (list.size() > nextIndex) {
                                    Node node5 = list.get(nextIndex);
                                    if (node5 == null) {
                                        break;
                                    }
                                    List<Node> children2 = node2.getChildren();
                                    if (node5.getType() == 14002) {
                                        arrayList.add(Integer.valueOf(node2.hashCode()));
                                        for (Node node6 : children2) {
                                            node6.setType(14002);
                                            node5.getChildren().add(0, node6);
                                        }
                                    } else if (node5.getType() == 14001) {
                                        arrayList.add(Integer.valueOf(node2.hashCode()));
                                        for (Node node7 : children2) {
                                            node7.setType(14001);
                                            node5.getChildren().add(0, node7);
                                        }
                                    }
                                }
                            } else if (type == 14091) {
                                int nextIndex = i2 + 1;
                                if (list.size() > nextIndex) {
                                    Node node8 = list.get(nextIndex);
                                    if (node8 == null) {
                                        break;
                                    }
                                    List<Node> children3 = node2.getChildren();
                                    if (node8.getType() == 14001) {
                                        arrayList.add(Integer.valueOf(node2.hashCode()));
                                        for (int size2 = children3.size() - 1; size2 >= 0; size2--) {
                                            Node node9 = children3.get(size2);
                                            node9.setType(14091);
                                            node8.getChildren().add(0, node9);
                                        }
                                        node8.setType(14091);
                                        for (Node node10 : node8.children) {
                                            node10.setType(14091);
                                        }
                                        if (!(genericModule == null || genericModule.getProperty() == null || genericModule.getProperty().style == null || genericModule.getProperty().style.data == null)) {
                                            genericModule.getProperty().style.data.remove("noModuleTitle");
                                        }
                                    }
                                }
                            } else if (dataProcess.isDisplayNumConfig(type)) {
                                if (node2.getData() != null) {
                                    displayNum = node2.getData().getIntValue("displayNum");
                                } else {
                                    displayNum = 0;
                                }
                                if (node2.getChildren() != null) {
                                    childCount = node2.getChildren().size();
                                } else {
                                    childCount = 0;
                                }
                                // A missing or zero displayNum on a node whose more flag is false
                                // means that all of its children are shown.
                                if (displayNum == 0 && !node2.more) {
                                    displayNum = childCount;
                                }
                                // The span configured for this type, or 0 when unconfigured, is
                                // converted by SpanUtil into a span for the activity's current
                                // screen width in dp.
                                int layoutSpan = LayoutSpan.getLayoutSpan(genericModule.getPageContext(), node2.getType());
                                int responsiveSpanByScreenWidthDp = SpanUtil.getResponsiveSpanByScreenWidthDp(genericModule.getPageContext().getActivity(), layoutSpan);
                                if (displayNum > 0) {
                                    if (node2.getData() == null) {
                                        node2.setData(new JSONObject());
                                    }
                                    node2.getData().put("phoneDisplayNum", Integer.valueOf(displayNum));
                                    // When every child fits in one responsive row, no limit is
                                    // needed, and the scan moves on to the next node.
                                    if (childCount <= responsiveSpanByScreenWidthDp) {
                                        node2.getData().remove("displayNum");
                                        node2.getData().remove("change");
                                        continue;
                                    }
                                    // round the display count to whole rows of the responsive span
                                    int rowCount = (int) Math.ceil(((double) displayNum) / ((double) responsiveSpanByScreenWidthDp));
                                    int fullRowsCount = responsiveSpanByScreenWidthDp * rowCount;
                                    // Example with displayNum 5 and span 4: rowCount 2 gives
                                    // fullRowsCount 8. For childCount 8 the limit is removed, for
                                    // childCount 10 displayNum becomes 8, and for childCount 6 it
                                    // falls back to one row, 4.
                                    if (childCount == fullRowsCount) {
                                        node2.getData().remove("displayNum");
                                        node2.getData().remove("change");
                                    } else if (childCount > fullRowsCount) {
                                        node2.getData().put("displayNum", Integer.valueOf(fullRowsCount));
                                    } else if (childCount < fullRowsCount) {
                                        // Example with displayNum 13 and span 4: rowCount 4 gives
                                        // 16, then 12 and 8. childCount 6 exceeds neither 12 nor
                                        // 8, so displayNum becomes the span, 4.
                                        if (rowCount > 1) {
                                            int fewerRowsCount = (rowCount - 1) * responsiveSpanByScreenWidthDp;
                                            if (childCount > fewerRowsCount) {
                                                node2.getData().put("displayNum", Integer.valueOf(fewerRowsCount));
                                            } else if (rowCount > 2) {
                                                int fewestRowsCount = responsiveSpanByScreenWidthDp * (rowCount - 2);
                                                if (childCount > fewestRowsCount) {
                                                    node2.getData().put("displayNum", Integer.valueOf(fewestRowsCount));
                                                } else {
                                                    node2.getData().put("displayNum", Integer.valueOf(responsiveSpanByScreenWidthDp));
                                                }
                                            }
                                        } else {
                                            node2.getData().remove("displayNum");
                                            node2.getData().remove("change");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Removal by hashCode also drops any other node in list whose hashCode equals a
                // recorded one.
                Iterator<Node> it = list.iterator();
                while (it.hasNext()) {
                    Node node11 = it.next();
                    if (node11 != null && arrayList.contains(Integer.valueOf(node11.hashCode()))) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * True when the type is in the filter config. With the filter switch on, it is also true for a
     * 14001 node whose first child's action value starts with the node-page prefix checked below.
     */
    private static boolean isHitFilterConfig(Node node, IDataProcess iDataProcess) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "45780")) {
            return ((Boolean) ipChange.ipc$dispatch("45780", new Object[]{node, iDataProcess})).booleanValue();
        }
        int type = node.getType();
        if (iDataProcess.isFilterConfig(type)) {
            return true;
        }
        if (ResponsiveSwitch.isFilterEnabled() && type == 14001) {
            List<Node> children = node.getChildren();
            if (children != null && children.size() > 0) {
                // The first child must carry data. A missing action object or an empty value means
                // no match.
                JSONObject jSONObject = children.get(0).getData().getJSONObject("action");
                if (jSONObject == null) {
                    return false;
                }
                String string = jSONObject.getString("value");
                if (TextUtils.isEmpty(string)) {
                    return false;
                }
                if (string.startsWith("youku://page/node")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Retypes node to i, along with each child that shared the old type, or every child when the
     * old type is 14110 or 19090; other children are removed. Before retyping, a 19094 child
     * copies videoThumbUrl into img, and a 19091 child copies showName into title and showThumbUrl
     * into img.
     */
    private static void reviseComponentType(Node node, int i) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "45910")) {
            ipChange.ipc$dispatch("45910", new Object[]{node, Integer.valueOf(i)});
            return;
        }
        int type = node.getType();
        node.setType(i);
        List<Node> children = node.getChildren();
        if (!(children == null || children.isEmpty())) {
            // Children to drop are collected and removed after the loop, because removing during
            // the for-each would throw ConcurrentModificationException.
            ArrayList arrayList = null;
            for (Node node2 : children) {
                if (node2.getType() == type || type == 14110 || type == 19090) {
                    if (node2.getType() == 19094) {
                        node2.getData().put("img", node2.getData().getString("videoThumbUrl"));
                    } else if (node2.getType() == 19091) {
                        node2.getData().put("title", node2.getData().getString("showName"));
                        node2.getData().put("img", node2.getData().getString("showThumbUrl"));
                    }
                    node2.setType(i);
                } else {
                    if (arrayList == null) {
                        arrayList = new ArrayList(2);
                    }
                    arrayList.add(node2);
                }
            }
            if (arrayList != null && !arrayList.isEmpty()) {
                children.removeAll(arrayList);
            }
        }
    }

    /**
     * mergeModuleNodes removes its own merged nodes, while mergeModuleItems only records hashes,
     * which the loop below then removes. mergeModuleItems therefore sees the list as
     * mergeModuleNodes left it.
     */
    public static void washModuleNodes(List<Node> list, IContext iContext) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "45932")) {
            ipChange.ipc$dispatch("45932", new Object[]{list, iContext});
        } else if (ResponsiveUtil.isSupportResponsiveLayout() && list != null) {
            List<Integer> arrayList = new ArrayList<>();
            mergeModuleNodes(list);
            mergeModuleItems(list, arrayList);
            Iterator<Node> it = list.iterator();
            while (it.hasNext()) {
                Node node = it.next();
                if (node != null && arrayList.contains(Integer.valueOf(node.hashCode()))) {
                    it.remove();
                }
            }
        }
    }

    /**
     * For a node with at most two children, a child of type 12075, 12076, 12078, 14000 or 14091
     * moves its children into the first child of the neighbouring node, or into the second child
     * when the first is 14903. The source node is then dropped. Only the 12075 family uses the
     * previous node when there is no next one.
     */
    public static void mergeModuleNodes(List<Node> list) {
        Node node;
        Node node2;
        Node node3;
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46013")) {
            ipChange.ipc$dispatch("46013", new Object[]{list});
        } else if (ResponsiveUtil.isSupportResponsiveLayout() && a.a().b() != null) {
            ArrayList arrayList = new ArrayList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Node node4 = list.get(i);
                if (node4.getChildren() != null) {
                    int size2 = node4.getChildren().size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        Node node5 = node4.getChildren().get(i2);
                        int type = node5.getType();
                        if ((type == 12075 || type == 12076 || type == 12078) && node4.getChildren().size() <= 2) {
                            if (list.size() > i + 1) {
                                node = list.get(i + 1);
                            } else if (i > 0) {
                                node = list.get(i - 1);
                            } else {
                                node = null;
                            }
                            if (!(node == null || node.getChildren() == null)) {
                                Node node6 = node.getChildren().get(0);
                                if (node6.getType() == 14903 && node.getChildren().size() > 1) {
                                    node6 = node.getChildren().get(1);
                                }
                                // A 12075-family source is dropped whenever the neighbour has
                                // children. Its children are kept only when the target child is
                                // type 12073; they are inserted at index 0 and so end up reversed.
                                if (node6.getType() == 12073) {
                                    for (Node node7 : node5.getChildren()) {
                                        if (type == 12075) {
                                            node7.setType(12073);
                                        } else if (type == 12076) {
                                            node7.setType(12074);
                                        } else if (type == 12078) {
                                            node7.setType(12077);
                                        }
                                        node6.getChildren().add(0, node7);
                                    }
                                    arrayList.add(Integer.valueOf(node4.hashCode()));
                                } else {
                                    arrayList.add(Integer.valueOf(node4.hashCode()));
                                }
                            }
                        } else if (type == 14000 && node4.getChildren().size() <= 2) {
                            if (list.size() > i + 1) {
                                node3 = list.get(i + 1);
                            } else {
                                node3 = null;
                            }
                            if (!(node3 == null || node3.getChildren() == null)) {
                                Node node8 = node3.getChildren().get(0);
                                if (node8.getType() == 14903 && node3.getChildren().size() > 1) {
                                    node8 = node3.getChildren().get(1);
                                }
                                // A 14000 source is dropped only when the target is type 14002 or
                                // 14001. Its children take the target's type and end up reversed
                                // at the front of the target's list.
                                if (node8.getType() == 14002) {
                                    for (Node node9 : node5.getChildren()) {
                                        node9.setType(14002);
                                        node8.getChildren().add(0, node9);
                                    }
                                    arrayList.add(Integer.valueOf(node4.hashCode()));
                                } else if (node8.getType() == 14001) {
                                    for (Node node10 : node5.getChildren()) {
                                        node10.setType(14001);
                                        node8.getChildren().add(0, node10);
                                    }
                                    arrayList.add(Integer.valueOf(node4.hashCode()));
                                }
                            }
                        } else if (type == 14091 && node4.getChildren().size() <= 2) {
                            if (list.size() > i + 1) {
                                node2 = list.get(i + 1);
                            } else {
                                node2 = null;
                            }
                            if (!(node2 == null || node2.getChildren() == null)) {
                                Node node11 = node2.getChildren().get(0);
                                // For a 14091 source, the second child becomes the target whenever
                                // the first is not 14001. Moving the children from last to first
                                // and inserting each at index 0 keeps their order.
                                if (node11.getType() != 14001 && node2.getChildren().size() > 1) {
                                    node11 = node2.getChildren().get(1);
                                }
                                if (node11.getType() == 14001) {
                                    List<Node> children = node5.getChildren();
                                    for (int size3 = children.size() - 1; size3 >= 0; size3--) {
                                        Node node12 = children.get(size3);
                                        node12.setType(14091);
                                        node11.getChildren().add(0, node12);
                                        node11.setType(14091);
                                    }
                                    for (Node node13 : node11.children) {
                                        node13.setType(14091);
                                    }
                                    // Strips noModuleTitle from the neighbour node's own style
                                    // data. After this, the target and all of its children carry
                                    // type 14091.
                                    if (!(node2 == null || node2.style == null || node2.style.data == null)) {
                                        node2.style.data.remove("noModuleTitle");
                                    }
                                    arrayList.add(Integer.valueOf(node4.hashCode()));
                                }
                            }
                        }
                    }
                }
            }
            Iterator<Node> it = list.iterator();
            while (it.hasNext()) {
                if (arrayList.contains(Integer.valueOf(it.next().hashCode()))) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Drops each module that holds a filter-configured component which is not a MergeComponent. It
     * also removes a leading 14900 component from any module that contains a 14035 component.
     */
    public static void washModules(List<IModule> list) {
        IDataProcess dataProcess;
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46054")) {
            ipChange.ipc$dispatch("46054", new Object[]{list});
        } else if (ResponsiveUtil.isSupportResponsiveLayout() && (dataProcess = a.a().b()) != null) {
            List<Integer> arrayList = new ArrayList<>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                IModule iModule = list.get(i);
                if (iModule.getComponents() != null) {
                    int size2 = iModule.getComponents().size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        IComponent iComponent = (IComponent) iModule.getComponents().get(i2);
                        int type = iComponent.getType();
                        if (dataProcess.isFilterConfig(type) && !(iComponent instanceof MergeComponent)) {
                            arrayList.add(Integer.valueOf(iModule.hashCode()));
                        }
                        // Example [14900, 14035, X]: at index 1 the 14900 is removed, giving
                        // [14035, X]. The adjusted index then moves on to X, so the 14035 is not
                        // examined again.
                        if (type == 14035 && iModule.getComponents() != null && iModule.getComponents().size() > 0 && iModule.getComponents().get(0) != null && ((IComponent) iModule.getComponents().get(0)).getType() == 14900) {
                            iModule.removeComponent((IComponent) iModule.getComponents().get(0));
                            // Keeps the loop bound and index in step with the shorter component list.
                            size2--;
                            i2--;
                        }
                    }
                }
            }
            Iterator<IModule> it = list.iterator();
            while (it.hasNext()) {
                if (arrayList.contains(Integer.valueOf(it.next().hashCode()))) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Merges a following 14150 or 14153 module into the current one's first child and records each
     * absorbed module's hash in removedHashes for the caller to remove. A module with no children ends the
     * scan. Any exception is printed and stops merging, keeping the changes already made.
     */
    public static void mergeModuleItems(List<Node> list, List<Integer> removedHashes) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46092")) {
            ipChange.ipc$dispatch("46092", new Object[]{list, removedHashes});
            return;
        }
        try {
            // i is a running item offset across merged 14150 groups. A group of 3 items gets
            // responsive_start 0 and responsive_end 3, and a merged group of 2 that follows gets 3
            // and 5.
            int i = 0;
            int size = list.size();
            for (int i2 = 0; i2 < size; i2++) {
                Node node = list.get(i2);
                List<Node> children = node.getChildren();
                if (children == null || children.size() == 0) {
                    break;
                }
                Node node2 = children.get(0);
                // With the filter switch on, a 10004 node whose first child is type 12200 is
                // recorded for removal.
                if (ResponsiveSwitch.isFilterEnabled() && node.getType() == 10004 && node2.getType() == 12200) {
                    removedHashes.add(Integer.valueOf(node.hashCode()));
                } else if (node2.getType() == 14150) {
                    if (node2.getChildren() != null) {
                        List<Node> children2 = node2.getChildren();
                        if (children2 == null) {
                            break;
                        }
                        JSONObject config = children2.get(0).getConfig();
                        if (config == null) {
                            config = new JSONObject();
                        }
                        config.put("responsive_start", Integer.valueOf(i));
                        i += children2.size();
                        config.put("responsive_end", Integer.valueOf(i));
                        children2.get(0).setConfig(config);
                        // A group of exactly three items switches every item to type 14152.
                        if (children2.size() == 3) {
                            for (Node node3 : children2) {
                                node3.setType(14152);
                            }
                        }
                        if (list.size() > i2 + 1) {
                            Node node4 = list.get(i2 + 1);
                            List<Node> children3 = node4.getChildren();
                            // Only an immediately following node whose first child is also 14150
                            // is merged; otherwise the scan moves on to the next node.
                            if (children3 == null || children3.size() == 0 || children3.get(0).getType() != 14150) {
                                continue;
                            }
                            removedHashes.add(Integer.valueOf(node4.hashCode()));
                            int size2 = children3.size();
                            int i3 = 0;
                            // Only the first child of the follower that has children of its own is
                            // merged. That child's data goes into responsive_data in its first
                            // item's config, and its items are appended, in order, to the end of
                            // node2's children.
                            while (i3 < size2) {
                                Node node5 = children3.get(i3);
                                if (node5.getChildren() == null) {
                                    i3++;
                                    continue;
                                }
                                if (node5.getChildren().size() == 3) {
                                    for (Node node6 : node5.getChildren()) {
                                        node6.setType(14152);
                                    }
                                }
                                JSONObject config2 = node5.getChildren().get(0).getConfig();
                                if (config2 == null) {
                                    config2 = new JSONObject();
                                }
                                config2.put("responsive_start", Integer.valueOf(i));
                                i += node5.getChildren().size();
                                config2.put("responsive_end", Integer.valueOf(i));
                                config2.put("responsive_data", node5.getData());
                                node5.getChildren().get(0).setConfig(config2);
                                for (Node node7 : node5.getChildren()) {
                                    node2.getChildren().add(node7);
                                }
                                break;
                            }
                            // the following node has been merged into this one, skip it
                            i2++;
                        }
                    }
                } else if (node2.getType() == 14153 && node2.getChildren() != null && list.size() > i2 + 1) {
                    Node node8 = list.get(i2 + 1);
                    List<Node> children4 = node8.getChildren();
                    if (children4 == null || children4.size() == 0 || children4.get(0).getType() != 14153) {
                        continue;
                    }
                    removedHashes.add(Integer.valueOf(node8.hashCode()));
                    if (node2.getChildren() == null) {
                        break;
                    }
                    int size3 = children4.size();
                    int i4 = 0;
                    while (i4 < size3) {
                        Node node9 = children4.get(i4);
                        if (node9.getChildren() == null) {
                            i4++;
                            continue;
                        }
                        JSONObject config3 = node9.getChildren().get(0).getConfig();
                        if (config3 == null) {
                            config3 = new JSONObject();
                        }
                        config3.put("responsive_data", node9.getData());
                        node9.getChildren().get(0).setConfig(config3);
                        for (Node node10 : node9.getChildren()) {
                            node2.getChildren().add(node10);
                        }
                        break;
                    }
                    // the following node has been merged into this one, skip it
                    i2++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
