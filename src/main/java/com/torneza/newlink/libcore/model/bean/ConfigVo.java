/*
 * Describes one node of a server-sent filter tree that nests through children. A first-level node
 * gives the query key and its children the selectable options. An option's type and ext tell how
 * that level is drawn.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One node of a server-sent filter configuration tree. A first-level node names the query key;
 * its children are the options. An option's type picks how the level is shown: "checkbox" for
 * multi-select, "range" (last child) for a custom min/max input described by ext.
 */
public class ConfigVo implements Serializable {

    /**
     * Query parameter name the picked values are sent under.
     */
    public String key;

    /**
     * Text shown for the option.
     */
    public String name;

    /**
     * Value sent for the option; for a custom range "min:max".
     */
    public String value;

    /**
     * "checkbox", "range", or empty for single choice.
     */
    public String type;

    /**
     * Value of the child that starts selected.
     */
    public String defaultValue;

    /**
     * Next level of the tree: the options under this node.
     */
    public List<ConfigVo> children;

    /**
     * Bounds and unit of a "range" option.
     */
    public Ext ext;

    /**
     * Bounds stay strings as sent; a picked custom range goes out in value as "min:max".
     */
    public static class Ext implements Serializable {
        public String min;
        public String max;
        public String unit;
    }
}
