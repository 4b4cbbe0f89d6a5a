/*
 * Data holder that pairs an integer code with a list of strings.
 */
package com.torneza.newlink.libcore.model;

import java.util.List;

public class WifiList {

    public int code;
    public List<String> list;
}
