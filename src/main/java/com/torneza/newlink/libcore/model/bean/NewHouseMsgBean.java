/*
 * Parcelable house card data that can travel in a Parcel. valueOf builds it from a
 * NewHouseCardBean, renaming fields along the way: location becomes address, resblockId
 * buildingId, imageUrl buildingImgUrl, name buildingName and mUrl schemeUrl. The parcel layout is
 * positional: ten strings in a fixed order, then fromType as an int.
 */
package com.torneza.newlink.libcore.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewHouseMsgBean implements Parcelable {
    public String address;//小区名称区域等
    public String area;//面积
    public String avgPrice;//单价  正常楼盘备注
    public String buildingId; //当前楼栋ID
    public String buildingName; //楼栋名称
    public String buildingImgUrl;//楼栋封面图url
    public String roomType;// "7室2厅11卫4厨"
    public String cityCode;//城市ID
    public String projectName;//楼盘
    public int fromType; // 来源 0：普通来源 1:权益
    public String schemeUrl;//权益跳转url

    public static NewHouseMsgBean valueOf(NewHouseCardBean bean) {
        NewHouseMsgBean newHouseMsgBean = new NewHouseMsgBean();

        // A null source still yields a non-null bean with every field at its default, so the
        // result needs no null check.
        if (bean == null) {
            return newHouseMsgBean;
        }

        newHouseMsgBean.projectName = bean.projectName;
        newHouseMsgBean.address = bean.location;
        newHouseMsgBean.area = bean.area;
        newHouseMsgBean.avgPrice = bean.avgPrice;
        newHouseMsgBean.buildingId = bean.resblockId;
        newHouseMsgBean.buildingImgUrl = bean.imageUrl;
        newHouseMsgBean.buildingName = bean.name;
        newHouseMsgBean.cityCode = bean.cityCode;
        newHouseMsgBean.fromType = bean.fromType;
        newHouseMsgBean.roomType = bean.roomType;
        newHouseMsgBean.schemeUrl = bean.mUrl;

        return newHouseMsgBean;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in the Parcel constructor one for one. A new field has
     * to go into both at the same position, or later values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buildingId);
        dest.writeString(this.buildingName);
        dest.writeString(this.buildingImgUrl);
        dest.writeString(this.avgPrice);
        dest.writeString(this.area);
        dest.writeString(this.roomType);
        dest.writeString(this.address);
        dest.writeString(this.cityCode);
        dest.writeString(this.projectName);
        dest.writeString(this.schemeUrl);
        dest.writeInt(this.fromType);
    }

    public NewHouseMsgBean() {
    }

    protected NewHouseMsgBean(Parcel in) {
        this.buildingId = in.readString();
        this.buildingName = in.readString();
        this.buildingImgUrl = in.readString();
        this.avgPrice = in.readString();
        this.area = in.readString();
        this.roomType = in.readString();
        this.address = in.readString();
        this.cityCode = in.readString();
        this.projectName = in.readString();
        this.schemeUrl = in.readString();
        this.fromType = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; it delegates
     * to the protected constructor.
     */
    public static final Creator<NewHouseMsgBean> CREATOR = new Creator<NewHouseMsgBean>() {
        @Override
        public NewHouseMsgBean createFromParcel(Parcel source) {
            return new NewHouseMsgBean(source);
        }

        @Override
        public NewHouseMsgBean[] newArray(int size) {
            return new NewHouseMsgBean[size];
        }
    };
}
