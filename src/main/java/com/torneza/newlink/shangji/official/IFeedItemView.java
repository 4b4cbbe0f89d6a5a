/*
 * Read-only feed item, giving a title, a time, content text and a link scheme.
 */
package com.torneza.newlink.shangji.official;

public interface IFeedItemView {
    String getTitle();

    long getTime();

    String getContent();

    String getScheme();
}
