package cn.ixtanix.model;

public class StarNoteComment {
	//H	评论内容	String	不为空
	//I	评论ID	Long	则为新增评论，非空则为修改
	//C	评论图片的网址	String
	//D	评论发表时间	String	格式：yyyy-MM-dd HH:mm:ss
	//E	麦田ID	Long
	//F	帖子ID	Long
	//G	会员昵称	String
	//J	会员ID	Long
	//K	会员头像	String
	
	public long commentId;
	public String commentContent;
	public String commentImage;
	public String commentTime;
	public long maitianId;
	public long topicId;
	public String memberName;
	public long memberId;
	public String memberHeadImg;
	/**
	 * authorMemberId and replyComment have no letter entry in the table above.
	 */
	public long authorMemberId;
	public ReplyComment replyComment;


}
