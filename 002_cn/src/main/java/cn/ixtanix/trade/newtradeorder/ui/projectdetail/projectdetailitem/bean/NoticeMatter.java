package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情 - 购票须知: a title and groups of notes, each group under its own title
 */
public class NoticeMatter implements Serializable, Parcelable {
    private String title;
    private List<Notice> noticeList;

    public String getTitle() {
        return title;
    }

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public NoticeMatter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeSerializable(noticeList == null ? null : new ArrayList<>(noticeList));
    }

    public static final Creator<NoticeMatter> CREATOR = new Creator<NoticeMatter>() {
        @Override
        public NoticeMatter createFromParcel(Parcel source) {
            NoticeMatter matter = new NoticeMatter();
            matter.title = source.readString();
            matter.noticeList = (List<Notice>) source.readSerializable();
            return matter;
        }

        @Override
        public NoticeMatter[] newArray(int size) {
            return new NoticeMatter[size];
        }
    };

    /** 一组须知：组标题与其中的各条 */
    public static class Notice implements Serializable {
        private String noteTitle;
        private List<TicketNote> ticketNoteList;

        public String getNoteTitle() {
            return noteTitle;
        }

        public List<TicketNote> getTicketNoteList() {
            return ticketNoteList;
        }
    }

    /** 一条须知：标题与内容 */
    public static class TicketNote implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
