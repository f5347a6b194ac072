/*
 * Serializable group of notice entries shown under one heading.
 */
package cn.ixtanix.ultron.secondpage.notice.bean;

import java.io.Serializable;
import java.util.List;

public class DmNotifyListBean implements Serializable {
	public String noteTitle;
	public List<DmNotifyBean> ticketNoteList;
}
