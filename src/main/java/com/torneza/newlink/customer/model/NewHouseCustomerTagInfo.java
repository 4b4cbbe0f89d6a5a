/*
 * Plain serializable value object. The constructors chain down to the three-argument one, which
 * defaults value to the name and selection to false. Only getDefaultAddTag sets the add-tag flag,
 * which has no setter.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

/**
 * One tag in the customer tag grids (system tags, custom tags, multi-choice demand tags): its
 * name, an optional value sent to the server, and whether it is selected. The "+添加" entry at the
 * end of the custom tags is the add tag. Two tags are equal when their names are equal (selection
 * and value are ignored), so list contains/remove work on a tag built from the name alone.
 */
public class NewHouseCustomerTagInfo implements Serializable {

    /**
     * Fixed, so serialized tags still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public static final String ADD_TAG_NAME = "+添加";

    private String name;
    /**
     * Object, so any type can be carried; for the name-only constructors it is the name string
     * itself.
     */
    private Object value;
    private boolean selected;
    /**
     * Not part of equals, so any tag named ADD_TAG_NAME equals the add tag.
     */
    private boolean addTag;

    public NewHouseCustomerTagInfo() {
    }

    public NewHouseCustomerTagInfo(String name) {
        this(name, false);
    }

    public NewHouseCustomerTagInfo(String name, boolean selected) {
        this(name, name, selected);
    }

    public NewHouseCustomerTagInfo(String name, Object value, boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }

    /**
     * The "+添加" entry shown last in the custom tag grid; tapping it opens the new-tag input.
     */
    public static NewHouseCustomerTagInfo getDefaultAddTag() {
        // Value is null here, unlike name-built tags, whose value is their name.
        NewHouseCustomerTagInfo info = new NewHouseCustomerTagInfo(ADD_TAG_NAME, null, false);
        info.addTag = true;
        return info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAddTag() {
        return addTag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewHouseCustomerTagInfo)) {
            return false;
        }
        NewHouseCustomerTagInfo other = (NewHouseCustomerTagInfo) o;
        // Two null names are equal; selection, value and addTag never change the result.
        return name == null ? other.name == null : name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // Hashes only the name, matching equals, so HashSet and HashMap treat same-named tags as
        // one key.
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        // Returns the bare name, which may be null.
        return name;
    }
}
