/*
 * Callback for a tapped section header; the activity toggles that whole section.
 */
package com.torneza.newlink.house.album;

public interface OnSelectHeaderListener {
	/**
	 * Header所对应的checkbox被点击的时候调用
	 * 
	 * @param position所对应的headerId
	 */
	void onHeaderSelect(int position);
}
