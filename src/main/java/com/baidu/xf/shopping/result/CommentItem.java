package com.baidu.xf.shopping.result;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * user comment Item. 
 *
 */
public final class CommentItem implements Serializable {

	/**
	 * The comment title.
	 */
	private String title;
	
	/**
	 * The comment score.
	 */
	private float commentScore;

	/**
	 * The good comment.
	 */
	private String goodComment;

	/**
	 * The bad comment.
	 */
	private String badComment;

	/**
	 * The other comment.
	 */
	private String otherComment;

	/**
	 * The comment date.
	 */
	private String commentDate;

	/**
	 * The comment source website name.
	 */
	private String commentSource;

	/**
	 * Convert to DO instance.
	 * @param jo
	 * @return null if jo is null.
	 */
	public static CommentItem fromJson(JSONObject jo) {
		// A null object gives null rather than an empty item.
		if (jo == null) {
			return null;
		} else {
			CommentItem dto = new CommentItem();
			// optString yields an empty string for absent keys, so the text fields are never null
			// after parsing.
			dto.title = jo.optString("commTitle");
			try {
				// An absent or non-numeric score makes parseFloat throw. The exception is caught
				// and the score stays 0.
				dto.commentScore = Float.parseFloat(jo.optString("commScore"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			dto.goodComment = jo.optString("goodComm");
			dto.badComment = jo.optString("badComm");
			dto.otherComment = jo.optString("otherComm");
			dto.commentSource = jo.optString("commSource");
			dto.commentDate = jo.optString("commDate");
			return dto;
		}
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the goodComment
	 */
	public String getGoodComment() {
		return goodComment;
	}

	/**
	 * @return the badComment
	 */
	public String getBadComment() {
		return badComment;
	}

	/**
	 * @return the otherComment
	 */
	public String getOtherComment() {
		return otherComment;
	}

	/**
	 * @return the commentDate
	 */
	public String getCommentDate() {
		return commentDate;
	}

	/**
	 * @return the commentSource
	 */
	public String getCommentSource() {
		return commentSource;
	}

	/**
	 * @return the commentScore
	 */
	public double getCommentScore() {
		// Widens the stored float, so 4.1 reads back as 4.099999904632568.
		return commentScore;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("CommentItemResultDO");
		sb.append("{title='").append(title).append('\'');
		sb.append(", goodComment='").append(goodComment).append('\'');
		sb.append(", badComment='").append(badComment).append('\'');
		sb.append(", otherComment='").append(otherComment).append('\'');
		sb.append(", commentDate='").append(commentDate).append('\'');
		sb.append(", commentSource='").append(commentSource).append('\'');
		sb.append(", commentScore=").append(commentScore);
		sb.append('}');
		return sb.toString();
	}

}
