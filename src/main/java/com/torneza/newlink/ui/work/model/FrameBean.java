/*
 * Data holder kept by the Keep annotation, holding a frame's id, text, name and checked flag.
 */
package com.torneza.newlink.ui.work.model;

import android.support.annotation.Keep;

@Keep
public class FrameBean {
	public String frameId;
	public String frameText;
	public String frameName;
	public boolean isChecked;
}
