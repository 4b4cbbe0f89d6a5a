/*
 * Holds one album entry's ids, type, image, VR and video strings, a group index and an optional
 * frame_info. It can be passed between Android components as a Parcelable or kept through Java
 * serialization, and isVideoSource classifies it by typeId.
 */
package com.torneza.newlink.house.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;

import java.io.Serializable;

public class NewHouseAlbumImageBean implements Serializable, Parcelable {

    private static final long serialVersionUID = -2369486110817960432L;


    public String id;
    public String typeId;
    public String typeName;
    public String imageUrl;
    public boolean selected;
    public int section;//第几组数据
    public String vrUrl;
    public String video_url;
    /**
     * 图片描述
     */
    public String description;
    public String video_cover_pic;
    public String video_play_url;
    public String video_title;

    public HouseDetailBean.SellingFrameBean.ListBean frame_info;



    public NewHouseAlbumImageBean() {
    }

    /**
     * Reads the 13 values in exactly the order writeToParcel writes them. A field added or moved
     * in one method must be matched in the other, or every later value is read from the wrong
     * slot.
     */
    protected NewHouseAlbumImageBean(Parcel in) {
        this.id = in.readString();
        this.typeId = in.readString();
        this.typeName = in.readString();
        this.imageUrl = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.selected = in.readByte() != 0;
        this.section = in.readInt();
        this.vrUrl = in.readString();
        this.video_url = in.readString();
        this.description = in.readString();
        this.video_cover_pic = in.readString();
        this.video_play_url = in.readString();
        this.video_title = in.readString();
        // frame_info is read with ListBean's class loader so the nested Parcelable can be
        // recreated; a null written by writeParcelable comes back as null.
        this.frame_info = in.readParcelable(HouseDetailBean.SellingFrameBean.ListBean.class.getClassLoader());
    }


    /**
     * 是否是视频
     */
    public boolean isVideoSource() {
        // Returns true only when typeId is exactly "3"; a null typeId gives false because equals
        // is called on the literal.
        if ("3".equals(typeId)) {
            return true;
        }
        return false;
    }

    public static final Creator<NewHouseAlbumImageBean> CREATOR = new Creator<NewHouseAlbumImageBean>() {
        @Override
        public NewHouseAlbumImageBean createFromParcel(Parcel source) {
            return new NewHouseAlbumImageBean(source);
        }

        @Override
        public NewHouseAlbumImageBean[] newArray(int size) {
            return new NewHouseAlbumImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.typeId);
        dest.writeString(this.typeName);
        dest.writeString(this.imageUrl);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.section);
        dest.writeString(this.vrUrl);
        dest.writeString(this.video_url);
        dest.writeString(this.description);
        dest.writeString(this.video_cover_pic);
        dest.writeString(this.video_play_url);
        dest.writeString(this.video_title);
        dest.writeParcelable(this.frame_info, flags);
    }
}
