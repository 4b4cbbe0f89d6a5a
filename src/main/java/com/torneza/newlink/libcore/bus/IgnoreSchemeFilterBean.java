/*
 * Plain data holder for a raw, untyped list of URLs and one string value.
 */
package com.torneza.newlink.libcore.bus;

import java.util.List;

/**
 * Describe:不进行方言的url配置bean
 */
public class IgnoreSchemeFilterBean {
    public List urls;//不走方言的页面列表
    public String defaultValue;//是否开启方言
}
