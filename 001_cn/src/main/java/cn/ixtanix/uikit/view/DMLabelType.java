package cn.ixtanix.uikit.view;

/** The kinds of corner label a DMLabelView shows, each with its word. */
public enum DMLabelType {
    LABEL_TYPE_TOUR("巡演");

    public final String text;

    DMLabelType(String text) {
        this.text = text;
    }
}
