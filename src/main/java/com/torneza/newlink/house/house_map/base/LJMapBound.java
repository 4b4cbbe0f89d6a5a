/*
 * Stores a rectangle of map longitude and latitude limits as four floats. equals and hashCode are
 * based on the values, so two bounds with the same four limits compare equal and hash alike.
 */
package com.torneza.newlink.house.house_map.base;

/**
 * 对百度的最大最小经纬度进行的封装
 */
public class LJMapBound {

    private float mMinLongitude, mMaxLongitude, mMinLatitude, mMaxLatitude;

    public float getMinLongitude() {
        return mMinLongitude;
    }

    public void setMinLongitude(float minLongitude) {
        mMinLongitude = minLongitude;
    }

    public float getMaxLongitude() {
        return mMaxLongitude;
    }

    public void setMaxLongitude(float maxLongitude) {
        mMaxLongitude = maxLongitude;
    }

    public float getMinLatitude() {
        return mMinLatitude;
    }

    public void setMinLatitude(float minLatitude) {
        mMinLatitude = minLatitude;
    }

    public float getMaxLatitude() {
        return mMaxLatitude;
    }

    public void setMaxLatitude(float maxLatitude) {
        mMaxLatitude = maxLatitude;
    }


    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LJMapBound bound = (LJMapBound) o;

        // Unlike ==, Float.compare treats NaN as equal to itself and treats -0.0f as different
        // from +0.0f.
        if (Float.compare(bound.mMinLongitude, mMinLongitude) != 0) return false;
        if (Float.compare(bound.mMaxLongitude, mMaxLongitude) != 0) return false;
        if (Float.compare(bound.mMinLatitude, mMinLatitude) != 0) return false;
        return Float.compare(bound.mMaxLatitude, mMaxLatitude) == 0;

    }

    @Override
    public int hashCode() {

        // Both +0.0f and -0.0f contribute 0 here, because -0.0f != +0.0f is false. equals
        // separates them, but equal objects still get equal hashes. If only mMaxLatitude is
        // non-zero, the first three terms stay 0 and the result is its raw bits.
        int result = (mMinLongitude != +0.0f ? Float.floatToIntBits(mMinLongitude) : 0);
        result = 31 * result + (mMaxLongitude != +0.0f ? Float.floatToIntBits(mMaxLongitude) : 0);
        result = 31 * result + (mMinLatitude != +0.0f ? Float.floatToIntBits(mMinLatitude) : 0);
        result = 31 * result + (mMaxLatitude != +0.0f ? Float.floatToIntBits(mMaxLatitude) : 0);
        return result;
    }
}
