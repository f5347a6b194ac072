/*
 * Response listing tribes for an entrance view. Each Group carries rules, images, member avatars
 * and recent chat items. The outer class and both nested classes implement Serializable with their
 * own fixed serialVersionUID, so stored or passed instances stay readable while the fields stay
 * compatible.
 */
package cn.ixtanix.chat.net;

import java.io.Serializable;
import java.util.List;

public class ChatTribeEntranceResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<Group> list;

    public static class Group implements Serializable {

		private static final long serialVersionUID = 2L;
		public String followType;
        public String ruleType;
        public String ruleValue;
        public String tribeId;
        public String tribeImg;
        public String tribeName;
        public String tribeDesc;
        public String chatNum;
        public List<String> userImgList;
        public List<ChatItem> chatList;
    }
    public static class ChatItem implements Serializable {
		private static final long serialVersionUID = 3L;
		public String name;
        public String img;
        public String talkStr;
    }
}
