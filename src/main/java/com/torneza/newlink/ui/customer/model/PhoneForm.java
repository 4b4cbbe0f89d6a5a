/*
 * A serializable phone entry with a number and an integer type. Equality looks at the number
 * alone.
 */
package com.torneza.newlink.ui.customer.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PhoneForm implements Serializable {

	private static final long serialVersionUID = -1L;

	public String phone;

	public int type;

	public PhoneForm() {

	}

	public PhoneForm(String phone) {
		this.phone = phone;
	}

	public PhoneForm(int type, String phone) {
		this.type = type;
		this.phone = phone;
	}

	/**
	 * Resets this instance to type 1 with a null phone.
	 */
	public PhoneForm getDefaultTypePhone() {
		return getDefaultTypePhone(null);
	}

	// 将当前对象设为默认类型并返回自身
	public PhoneForm getDefaultTypePhone(String phone) {
		// Changes and returns this same object rather than a new one, so every holder of the
		// reference sees the new type and number.
		this.type = 1;
		this.phone = phone;
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof PhoneForm) {
			// Type is ignored, so entries with the same number but different types are equal.
			// Objects that are not PhoneForms fall back to Object.equals.
			return TextUtils.equals(this.phone, ((PhoneForm) o).phone);
		}
		return super.equals(o);
	}
}
