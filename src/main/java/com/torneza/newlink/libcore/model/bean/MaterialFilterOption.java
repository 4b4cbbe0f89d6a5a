/*
 * A single filter option made of an optionName and an optionValue.
 */
package com.torneza.newlink.libcore.model.bean;

public class MaterialFilterOption {
    public String optionName;
    public String optionValue;
}
