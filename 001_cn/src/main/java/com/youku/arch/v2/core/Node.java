/*
 * Plain data node for a page tree. Public fields hold id, level, type, the more flag, layout,
 * style, render tags, data, raw JSON, config, a header node, and links to children and parent.
 * Each getter and setter reads or writes its field directly once the IpChange check passes. The
 * copy constructor shares references rather than cloning them. equals defines value equality over
 * a subset of fields, comparing JSON objects by their serialized text and headers recursively.
 */
package com.youku.arch.v2.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.pom.ValueObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Common fields shared by all node data types.
 */
public class Node implements ValueObject {
    /**
     * Static hook checked at the top of each method: when AndroidInstantRuntime.support accepts
     * the method's key, ipc$dispatch handles the call. Its result is cast back to the return type,
     * and the method body does not run.
     */
    private static transient IpChange $ipChange;
    public long id;
    public int level;
    public int type;
    public boolean more;
    public JSONObject layout;
    @Nullable
    public Style style;
    @Nullable
    @Deprecated
    public ArrayList<Style> styleList;  // Support section\module\component style
    public List<Render> render; // Support section\module\component render tags
    public JSONObject data;
    public List<Node> children;   // Support section\module\component children
    /**
     * The copy constructor never sets this link, so a copy starts with parent null until setParent
     * is called.
     */
    public Node parent;
    public JSONObject rawJson;
    @Nullable
    public Node header;
    @Nullable
    public JSONObject config;

    public Node() {
    }

    /**
     * Shallow copy: references are assigned, so the copy and the source share the same children
     * list, style, layout, header, rawJson and config objects. data, render, styleList and parent
     * are not copied and stay null in the new node.
     */
    public Node(Node cloneNode) {
        id = cloneNode.id;
        level = cloneNode.level;
        type = cloneNode.type;
        more = cloneNode.more;
        style = cloneNode.style;
        layout = cloneNode.layout;
        children = cloneNode.children;
        header = cloneNode.header;
        rawJson = cloneNode.rawJson;
        config = cloneNode.config;
    }

    /**
     * All accessors share one shape: after the hook check they return or assign the field with no
     * validation or copying. Primitive results from the hook come back boxed and are unboxed by
     * the cast.
     */
    public long getId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45165")) {
            return (Long) change.ipc$dispatch("45165", new Object[]{this});
        }
        return id;
    }

    public void setId(long id) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45232")) {
            change.ipc$dispatch("45232", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public int getLevel() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45255")) {
            return (Integer) change.ipc$dispatch("45255", new Object[]{this});
        }
        return level;
    }

    public void setLevel(int level) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45306")) {
            change.ipc$dispatch("45306", new Object[]{this, level});
            return;
        }
        this.level = level;
    }

    public int getType() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45338")) {
            return (Integer) change.ipc$dispatch("45338", new Object[]{this});
        }
        return type;
    }

    public void setType(int type) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45342")) {
            change.ipc$dispatch("45342", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    public boolean isMore() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45371")) {
            return (Boolean) change.ipc$dispatch("45371", new Object[]{this});
        }
        return more;
    }

    public void setMore(boolean more) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45377")) {
            change.ipc$dispatch("45377", new Object[]{this, more});
            return;
        }
        this.more = more;
    }

    public void setLayout(JSONObject layout) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45399")) {
            change.ipc$dispatch("45399", new Object[]{this, layout});
            return;
        }
        this.layout = layout;
    }

    public JSONObject getLayout() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45425")) {
            return (JSONObject) change.ipc$dispatch("45425", new Object[]{this});
        }
        return layout;
    }

    @Nullable
    public Style getStyle() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45429")) {
            return (Style) change.ipc$dispatch("45429", new Object[]{this});
        }
        return style;
    }

    @Deprecated
    public ArrayList<Style> getStyleList() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45460")) {
            return (ArrayList) change.ipc$dispatch("45460", new Object[]{this});
        }
        return styleList;
    }

    public void setStyle(Style style) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45515")) {
            change.ipc$dispatch("45515", new Object[]{this, style});
            return;
        }
        this.style = style;
    }

    public List<Render> getRender() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45560")) {
            return (List) change.ipc$dispatch("45560", new Object[]{this});
        }
        return render;
    }

    public void setRender(List<Render> render) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45564")) {
            change.ipc$dispatch("45564", new Object[]{this, render});
            return;
        }
        this.render = render;
    }

    public JSONObject getData() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45598")) {
            return (JSONObject) change.ipc$dispatch("45598", new Object[]{this});
        }
        return data;
    }

    public void setData(JSONObject data) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45637")) {
            change.ipc$dispatch("45637", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * The live list is returned, so a caller's changes are seen by this node and by any copy that
     * shares the list.
     */
    public List<Node> getChildren() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45705")) {
            return (List) change.ipc$dispatch("45705", new Object[]{this});
        }
        return children;
    }

    public void setChildren(List<Node> children) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45709")) {
            change.ipc$dispatch("45709", new Object[]{this, children});
            return;
        }
        this.children = children;
    }

    public Node getParent() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45738")) {
            return (Node) change.ipc$dispatch("45738", new Object[]{this});
        }
        return parent;
    }

    public void setParent(Node parent) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45742")) {
            change.ipc$dispatch("45742", new Object[]{this, parent});
            return;
        }
        this.parent = parent;
    }

    public JSONObject getRawJson() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45771")) {
            return (JSONObject) change.ipc$dispatch("45771", new Object[]{this});
        }
        return rawJson;
    }

    public void setRawJson(JSONObject rawJson) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45813")) {
            change.ipc$dispatch("45813", new Object[]{this, rawJson});
            return;
        }
        this.rawJson = rawJson;
    }

    public Node getHeader() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45828")) {
            return (Node) change.ipc$dispatch("45828", new Object[]{this});
        }
        return header;
    }

    public void setHeader(Node header) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45847")) {
            change.ipc$dispatch("45847", new Object[]{this, header});
            return;
        }
        this.header = header;
    }

    public JSONObject getConfig() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45853")) {
            return (JSONObject) change.ipc$dispatch("45853", new Object[]{this});
        }
        return config;
    }

    public void setConfig(JSONObject config) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45861")) {
            change.ipc$dispatch("45861", new Object[]{this, config});
            return;
        }
        this.config = config;
    }

    /**
     * Two nodes are equal when id, level, type and more match and when style data, layout, data
     * and header compare equal; children, parent, render, rawJson, config and styleList play no
     * part. Example: two nodes with id 7, level 2, type 10, more false, no style or header, and
     * layouts with the same text are equal even if their children differ.
     */
    @Override
    public boolean equals(Object o) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45897")) {
            return (Boolean) change.ipc$dispatch("45897", new Object[]{this, o});
        }
        if (o instanceof Node) {
            return id == ((Node) o).id &&
                    level == ((Node) o).level &&
                    type == ((Node) o).type &&
                    more == ((Node) o).more &&
                    equalStyle(style, ((Node) o).style) &&
                    equals(layout, ((Node) o).layout) &&
                    equals(data, ((Node) o).data) &&
                    equalHeader(header, ((Node) o).header)
                    ;
        }
        // Only non-Node arguments, including null, reach this line, and Object identity then gives
        // false because this object is a Node.
        return super.equals(o);
    }

    private boolean equalStyle(@Nullable Style style1, @Nullable Style style2) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45903")) {
            return (Boolean) change.ipc$dispatch("45903", new Object[]{this, style1, style2});
        }
        // Both styles null counts as equal and exactly one null as unequal. Otherwise only the two
        // styles' data objects are compared, through the JSON text check.
        if (style1 == null && style2 == null) {
            return true;
        } else {
            return style1 != null && style2 != null && equals(style1.data, style2.data);
        }
    }

    private boolean equalHeader(@Nullable Node header1, @Nullable Node header2) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45936")) {
            return (Boolean) change.ipc$dispatch("45936", new Object[]{this, header1, header2});
        }
        if (header1 == null && header2 == null) {
            return true;
        } else {
            // This recurses through Node.equals, so a chain of headers is compared level by level
            // until both sides reach null.
            return header1 != null && header2 != null && header1.equals(header2);
        }
    }

    private boolean equals(JSONObject o1, JSONObject o2) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45976")) {
            return (Boolean) change.ipc$dispatch("45976", new Object[]{this, o1, o2});
        }
        if (o1 == null && o2 == null) {
            return true;
        } else {
            // Two nulls are equal and one null is not. Otherwise both objects are serialized to
            // strings on every call and equal only when the text matches exactly.
            return o1 != null && o2 != null && o1.toString().equals(o2.toString());
        }
    }

}
