/*
 * Describes one album entry (an image, a VR item or a video) that can be passed as Serializable or
 * as an Android Parcelable. The Parcel constructor and writeToParcel must handle the same fields
 * in the same order. equals and hashCode look at only part of the fields, so view state such as
 * selected or section never makes two entries differ.
 */
package com.torneza.business_house_center.house.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torneza.business_house_center.house.house_detail.bean.HouseDetailBean;

import java.io.Serializable;
import java.util.Objects;

public class NewHouseAlbumImageBean implements Serializable, Parcelable {


    private static final long serialVersionUID = -2369486110817960432L;


    /**
     * Android finds this static field to rebuild instances. createFromParcel hands off to the
     * protected Parcel constructor, and newArray returns an empty typed array of the asked size.
     */
    public static final Creator<NewHouseAlbumImageBean> CREATOR = new Creator<NewHouseAlbumImageBean>() {
        @Override
        public NewHouseAlbumImageBean createFromParcel(Parcel in) {
            return new NewHouseAlbumImageBean(in);
        }

        @Override
        public NewHouseAlbumImageBean[] newArray(int size) {
            return new NewHouseAlbumImageBean[size];
        }
    };
    public String id;
    public String typeId;
    public String typeName;
    public String imageUrl;
    public String imageUrlOrg;
    public String vrUrl;// VR地址 不为空 则有vr地址
    public boolean selected = false;
    public int section;
    public String video_url;// video url
    public String description;//Description
    public String video_cover_pic;//Image url
    public String video_play_url;//Video url
    public String video_title;//Video image title
    public HouseDetailBean.SellingFrameBean.ListBean frame_info;


    /**
     * Reads in exactly the order writeToParcel writes, with vrUrl coming after section rather than
     * beside imageUrl. Moving a read on either side shifts every value after it into the wrong
     * field.
     */
    protected NewHouseAlbumImageBean(Parcel in) {
        id = in.readString();
        typeId = in.readString();
        typeName = in.readString();
        imageUrl = in.readString();
        imageUrlOrg = in.readString();
        // The boolean travels as one byte: writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        selected = in.readByte() != 0;
        section = in.readInt();
        vrUrl = in.readString();
        video_url = in.readString();
        description = in.readString();
        video_cover_pic = in.readString();
        video_play_url = in.readString();
        video_title = in.readString();
        // Needs the ListBean class loader to rebuild the nested object. A null frame_info written
        // by writeParcelable comes back as null.
        frame_info = in.readParcelable(HouseDetailBean.SellingFrameBean.ListBean.class.getClassLoader());
    }

    public NewHouseAlbumImageBean() {

    }

    /**
     * Compares only id, typeId, typeName, imageUrl, vrUrl and video_url. Two beans that differ
     * only in selected, section, imageUrlOrg, description, the cover and play fields or frame_info
     * are equal. The getClass check keeps a subclass from ever equalling this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewHouseAlbumImageBean that = (NewHouseAlbumImageBean) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(typeId, that.typeId) &&
                Objects.equals(typeName, that.typeName) &&
                Objects.equals(imageUrl, that.imageUrl) &&
                Objects.equals(vrUrl, that.vrUrl) &&
                Objects.equals(video_url, that.video_url);
    }

    /**
     * Hashes the same six fields that equals compares, so equal beans share a hash. The two field
     * lists must change together.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, typeId, typeName, imageUrl, vrUrl, video_url);
    }

    /**
     * True when vrUrl is neither null nor empty.
     */
    public boolean isVRSource() {
        return !TextUtils.isEmpty(vrUrl);
    }

    /**
     * Video is decided only by typeId being "3". A bean with a video_url but another typeId
     * reports false.
     */
    public boolean isVideoSource() {
        return "3".equals(typeId);
    }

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
        dest.writeString(this.imageUrlOrg);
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
