/*
 * Sorts names by pinyin. Both names go through PinYinUtil.toPinyin, with null treated as empty.
 * Names whose index char is '#' sort after every other group, other groups order by index char,
 * and names within a group fall back to comparing their full pinyin strings.
 */
package com.torneza.newlink.libcore.view.indexview;

import java.util.Comparator;

/**
 * 按拼音排序的比较器：字母开头的在前按拼音排，'#' 组（非字母开头）排在最后
 * 子类实现 compare(T, T)，一般取出名称后调用 {@link #compare(String, String)}
 */
public abstract class PinyinComparator<T> implements Comparator<T> {

    public int compare(String name1, String name2) {
        String p1 = PinYinUtil.toPinyin(name1 == null ? "" : name1);
        String p2 = PinYinUtil.toPinyin(name2 == null ? "" : name2);
        char i1 = PinYinUtil.getIndex(p1);
        char i2 = PinYinUtil.getIndex(p2);
        if (i1 != i2) {
            if (i1 == '#') {
                return 1;
            }
            if (i2 == '#') {
                return -1;
            }
            return i1 - i2;
        }
        return p1.compareTo(p2);
    }
}
