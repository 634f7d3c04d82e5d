// Stand-in for the host app's news item bean: Serializable and Parcelable, filled by fastjson by property name.
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Item implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String bstract;
    public String source;
    public String url;
    public String articletype;
    public String flag;
    public String hasVideo;
    public String zhibo_vid;
    public String zhibo_audio_flag;
    public String roseLiveID;
    public String roseLiveStatus;
    public String commentid;
    public String commentNum;
    public String imageCount;
    public String video_hits;
    public String day;
    public String night;
    public String width;
    public String special;
    public String[] thumbnails;
    public String[] thumbnails_qqnews;

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        public Item createFromParcel(Parcel parcel) {
            return new Item(parcel);
        }

        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public Item() {
    }

    public Item(Parcel parcel) {
        id = parcel.readString();
        title = parcel.readString();
        bstract = parcel.readString();
        source = parcel.readString();
        url = parcel.readString();
        articletype = parcel.readString();
        flag = parcel.readString();
        hasVideo = parcel.readString();
        zhibo_vid = parcel.readString();
        zhibo_audio_flag = parcel.readString();
        roseLiveID = parcel.readString();
        roseLiveStatus = parcel.readString();
        commentid = parcel.readString();
        commentNum = parcel.readString();
        imageCount = parcel.readString();
        video_hits = parcel.readString();
        day = parcel.readString();
        night = parcel.readString();
        width = parcel.readString();
        special = parcel.readString();
        thumbnails = parcel.createStringArray();
        thumbnails_qqnews = parcel.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(bstract);
        parcel.writeString(source);
        parcel.writeString(url);
        parcel.writeString(articletype);
        parcel.writeString(flag);
        parcel.writeString(hasVideo);
        parcel.writeString(zhibo_vid);
        parcel.writeString(zhibo_audio_flag);
        parcel.writeString(roseLiveID);
        parcel.writeString(roseLiveStatus);
        parcel.writeString(commentid);
        parcel.writeString(commentNum);
        parcel.writeString(imageCount);
        parcel.writeString(video_hits);
        parcel.writeString(day);
        parcel.writeString(night);
        parcel.writeString(width);
        parcel.writeString(special);
        parcel.writeStringArray(thumbnails);
        parcel.writeStringArray(thumbnails_qqnews);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBstract() {
        return bstract;
    }

    public String getSource() {
        return source;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getFlag() {
        return flag;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public String getZhibo_vid() {
        return zhibo_vid;
    }

    public String[] getThumbnails_qqnews() {
        return thumbnails_qqnews;
    }

    public String getArticletype() {
        return articletype;
    }

    public String getRoseLiveStatus() {
        return roseLiveStatus;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRoseLiveID(String roseLiveID) {
        this.roseLiveID = roseLiveID;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBstract(String bstract) {
        this.bstract = bstract;
    }

    public void setThumbnails(String[] thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setVideo_hits(String video_hits) {
        this.video_hits = video_hits;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setNight(String night) {
        this.night = night;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setSpecial(String special) {
        this.special = special;
    }
}
