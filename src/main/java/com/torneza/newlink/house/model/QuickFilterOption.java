package com.torneza.newlink.house.model;

import java.util.Objects;

/**
 * Same fields and equality rules as the filter-view QuickFilterOption, but a separate type, so
 * instances of the two never compare equal.
 */
public class QuickFilterOption {
    public String name;
    public String key;
    public boolean isCheck;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuickFilterOption that = (QuickFilterOption) o;
        // The checked state takes part in equality, so a toggled option no longer equals its
        // earlier copy.
        return isCheck == that.isCheck &&
                Objects.equals(name, that.name) &&
                Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, key, isCheck);
    }
}
