/*
 * Holds a code and name pair and implements Parcelable so it can be packed into a Parcel and
 * rebuilt from one.
 */
package com.torneza.newlink.fjh.locationmap.map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市编码vo
 */
public class CityCodeVo implements Parcelable {
    public String code;
    public String name;

    public CityCodeVo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below, code first
        // and then name, or the two fields come back swapped.
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<CityCodeVo> CREATOR = new Parcelable.Creator<CityCodeVo>() {
        @Override
        public CityCodeVo createFromParcel(Parcel source) {
            return new CityCodeVo(source);
        }

        @Override
        public CityCodeVo[] newArray(int size) {
            return new CityCodeVo[size];
        }
    };

    /**
     * CREATOR calls this to read the fields in the same order writeToParcel wrote them.
     */
    protected CityCodeVo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }
}
