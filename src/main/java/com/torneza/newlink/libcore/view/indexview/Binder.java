/*
 * Connects an IndexView to a ListView: bind() installs this object as the index view's touch
 * listener, and each touched letter becomes a list position by scanning rows from the top through
 * the subclass's getIndex. Both sides are normalized with PinYinUtil.toIndexChar, so lower-case
 * letters match and anything outside A-Z compares as '#'.
 */
package com.torneza.newlink.libcore.view.indexview;

import android.widget.ListView;

/**
 * 把字母索引条和列表绑在一起：触到某个字母时列表跳到该字母组的第一行
 * 子类用 getIndex(position) 给出列表第 position 行（含头部）的索引字母
 */
public abstract class Binder implements IndexView.OnIndexTouchListener {

    private final ListView mListView;
    private final IndexView mIndexView;

    public Binder(ListView listView, IndexView indexView) {
        mListView = listView;
        mIndexView = indexView;
    }

    public abstract char getIndex(int position);

    public void bind() {
        mIndexView.setOnIndexTouchListener(this);
    }

    @Override
    public void onIndexTouched(char index) {
        // When no row matches, the list stays where it is.
        int position = findPosition(index);
        if (position >= 0) {
            mListView.setSelection(position);
        }
    }

    @Override
    public void onIndexReleased() {
    }

    /**
     * 第一行索引字母等于 index 的列表位置，没有时为 -1；取不到数据的行跳过
     */
    public int findPosition(char index) {
        char target = PinYinUtil.toIndexChar(index);
        // Scans every row, headers included, on each new letter, so the cost grows with list
        // length.
        int count = mListView.getCount();
        for (int i = 0; i < count; i++) {
            char c;
            try {
                // A RuntimeException from getIndex for a row just skips that row.
                c = PinYinUtil.toIndexChar(getIndex(i));
            } catch (RuntimeException e) {
                continue;
            }
            if (c == target) {
                return i;
            }
        }
        return -1;
    }
}
