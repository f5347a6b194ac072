package cn.ixtanix.commonbusiness.model;

/**
 * A project's sale-state badge: its text, background drawable and text colour. Only the known
 * states set them; isAvailable tells whether there is a badge to show.
 */
public class ProjectNameAndImageId {
    public String stateName;
    public int stateImageId;
    public int stateTextId;

    public boolean isAvailable() {
        return stateName != null && stateImageId != 0 && stateTextId != 0;
    }
}
