package cn.ixtanix.homepage.component.base;

import com.alibaba.fastjson.JSONObject;

/**
 * One section of the home page response. The section's "id" names its ComponentType; subclasses
 * read their items from data.
 */
public class Component {

    protected JSONObject data;

    public Component(JSONObject data) {
        this.data = data;
    }

    public JSONObject getSection() {
        return data;
    }

    public String getId() {
        return data == null ? null : data.getString("id");
    }

    public ComponentType getComponentType() {
        return ComponentType.getComponentTypeById(getId());
    }
}
