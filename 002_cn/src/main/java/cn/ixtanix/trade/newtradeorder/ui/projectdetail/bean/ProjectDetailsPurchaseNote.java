package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * 购票说明中的一条 (name and text of one purchase note).
 */
public class ProjectDetailsPurchaseNote implements Serializable {
    private String noteName;
    private String noteDesc;

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getNoteDesc() {
        return noteDesc;
    }

    public void setNoteDesc(String noteDesc) {
        this.noteDesc = noteDesc;
    }
}
