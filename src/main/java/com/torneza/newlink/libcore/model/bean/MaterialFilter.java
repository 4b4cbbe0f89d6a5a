/*
 * One filter dimension, given by a type and a name, with its list of options.
 */
package com.torneza.newlink.libcore.model.bean;

import java.util.List;

public class MaterialFilter {
    public String dimensionType;
    public String dimensionName;
    public List<MaterialFilterOption> options;
}
