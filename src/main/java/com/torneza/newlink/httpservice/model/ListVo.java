/*
 * Paged list wrapper for Gson. When reading, each field accepts either of two JSON keys, e.g.
 * "list" or "voList". When writing, it uses the first key. more stays false when neither of its
 * keys is present.
 */
package com.torneza.newlink.httpservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListVo<T> implements Serializable
{
    private static final long serialVersionUID = -3400964966642609778L;

    @SerializedName(alternate = "voList", value = "list")
    public List<T> voList;

    @SerializedName(alternate = "hasMore", value = "more")
    public boolean more = false;

    @SerializedName(alternate = "total_count", value = "total")
    public int total;
}
