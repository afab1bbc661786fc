/*
 * Serializable holder for one comment's sender, text, post date and like data, filled and read
 * only through plain getters and setters that check nothing.
 */
package ma.yasom.can2019.object;

import java.io.Serializable;

/**
 * All fields are Strings or an int, so default Java serialization covers the whole object.
 */
public class Comment  implements Serializable {
    private String senderId, senderName;
    private String commentId, content, datePost;
    /**
     * Kept as a String, so any count arithmetic must parse it first.
     */
    private String numberLike;
    /**
     * Defaults to 0 until setLiked is called.
     */
    private int liked;

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getDatePost() {
        return datePost;
    }

    public int getLiked() {
        return liked;
    }

    public String getNumberLike() {
        return numberLike;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDatePost(String datePost) {
        this.datePost = datePost;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setNumberLike(String numberLike) {
        this.numberLike = numberLike;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
