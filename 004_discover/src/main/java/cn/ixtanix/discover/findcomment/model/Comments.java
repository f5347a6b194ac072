package cn.ixtanix.discover.findcomment.model;

import java.io.Serializable;
import java.util.List;

public class Comments implements Serializable{

	/**
	 * Success flag. The presenters forward data to the view only when it is true.
	 */
	public boolean os;

	public CommentData data;

	public int us;

	public int usercode;
	
	public String error;

	/**
	 * Non-static inner class, so every CommentData instance keeps a reference to its enclosing
	 * Comments.
	 */
	public class CommentData
	{
		public int total;
		public List<CommentsDetail> comments;
		
		public Statistics statistics;
	}

	//评论统计结果
	public class Statistics implements Serializable
	{
		/**
		 * @desc 点赞数
		 */
		public int favourCount;
		/**
		 * @desc 评论数
		 */
		public int commentsCount;
	}


	//评论对象
	public class CommentsDetail implements Serializable
	{
		/**
		 * @desc 评论id
		 */
		public long commentId;
		/**
		 * @desc 评论时间
		 */
		public String commentTime;
		/**
		 * @desc 评论内容
		 */
		public String commentText;
		/**
		 * @desc 用户code
		 */
		public int userCode;
		/**
		 * @desc 用户姓名
		 */
		public String userName;
		/**
		 * @desc 点赞数
		 */
		public String favourCount;

		/**
		 * Kept on the client only. It is set to true after a successful like, and favourCount is
		 * then rewritten as a numeric string.
		 */
		public boolean isPraised=false;

	}

}
