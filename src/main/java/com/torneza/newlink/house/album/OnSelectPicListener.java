/*
 * Callback for a tapped grid cell: selection change, full-size preview or VR jump.
 */
package com.torneza.newlink.house.album;

public interface OnSelectPicListener {

	/**
	 * 图片picture被点击,主要是vr图片的跳转,大图显示.
	 * status:1:选择状态下,header需要根据已选择的checkbox数量更新 2:大图点击,picture所对应的位置
	 */
    void onPicSelect(int status, int pos, boolean isVr);
}
