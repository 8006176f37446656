/*
 * Holds the display data for one community post: title, dateline, author, view and reply counts,
 * message body and image URLs, each behind a plain getter and setter. Extending the serializable
 * base model gives every post an int ID and lets instances be serialized.
 */
package com.app.ui.activity.main;

//社区文章主板块
public class BBsFormListBean extends BaseModle {
    private String Title;
    private String Dateline;
    private String Author;
    /**
     * Views and Replies are primitive ints, so an unset count reads as 0, while the String fields
     * stay null until set.
     */
    private int Views;
    private int Replies;
    private String Message;
    /**
     * All image URLs are held in one String, and this class does no splitting of it.
     */
    private  String ImageUrls;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDateline() {
        return Dateline;
    }

    public void setDateline(String dateline) {
        Dateline = dateline;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public int getViews() {
        return Views;
    }

    public void setViews(int views) {
        Views = views;
    }

    public int getReplies() {
        return Replies;
    }

    public void setReplies(int replies) {
        Replies = replies;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getImageUrls() {
        return ImageUrls;
    }

    public void setImageUrls(String imageUrls) {
        ImageUrls = imageUrls;
    }

}
