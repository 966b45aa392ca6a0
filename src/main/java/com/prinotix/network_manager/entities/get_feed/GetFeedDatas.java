/*
 * Holds one feed post as Gson reads it from JSON: the author, the text, an attached photo with its
 * file type, a link preview and the like state. Each field is filled from the key in its
 * annotation and stays null when that key is missing. Only totalLikes and likeStatus have setters,
 * so these two are the values a caller can change after parsing without fetching the post again.
 */
package com.prinotix.network_manager.entities.get_feed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFeedDatas {
    @SerializedName("post_id")
    @Expose
    private String postId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_fullname")
    @Expose
    private String userFullname;
    @SerializedName("user_photo")
    @Expose
    private String userPhoto;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("file_type")
    @Expose
    private String fileType;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("url_status")
    @Expose
    private String urlStatus;
    @SerializedName("url_title")
    @Expose
    private String urlTitle;
    @SerializedName("url_description")
    @Expose
    private String urlDescription;
    @SerializedName("url_image")
    @Expose
    private String urlImage;
    /**
     * The key is create_at, without the d, and must match the server's spelling exactly or the
     * field stays null.
     */
    @SerializedName("create_at")
    @Expose
    private String createAt;
    /**
     * The flag arrives as a string, not a boolean, so callers must compare it as text.
     */
    @SerializedName("is_announcement")
    @Expose
    private String isAnnouncement;
    /**
     * This is a boxed Boolean that is null when the key is absent, and unboxing that null throws
     * NullPointerException.
     */
    @SerializedName("isregistered")
    @Expose
    private Boolean isregistered;
    /**
     * The count is a string, so it must be parsed before any arithmetic and written back as text
     * through setTotalLikes.
     */
    @SerializedName("total_likes")
    @Expose
    private String totalLikes;
    /**
     * This is a boxed Integer that may be null, so check it before comparing it to a number.
     */
    @SerializedName("like_status")
    @Expose
    private Integer likeStatus;

    public String getPostId() {
        return postId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserFullname() {
        return userFullname;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoto() {
        return photo;
    }

    public String getFileType() {
        return fileType;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlStatus() {
        return urlStatus;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public String getUrlDescription() {
        return urlDescription;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getIsAnnouncement() {
        return isAnnouncement;
    }

    public Boolean getIsregistered() {
        return isregistered;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }
}
