/*
 * Maps a class to a layout id by passing its toString text, such as "class a.B", to
 * BindLayoutClient's find.
 */
package com.torneza.newlink.support.layoutInject.annotation;

import com.cyrivia.support.api.BindLayoutClient;

/**
 * 根据 class 找 layout id
 */
public class BindLayoutMapping {

    public static int getLayoutId(Class<?> clazz) {
        return BindLayoutClient.get().find(clazz.toString());
    }
}
