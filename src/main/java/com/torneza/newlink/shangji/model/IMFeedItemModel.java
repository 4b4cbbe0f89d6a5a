/*
 * Adapts a plain title, content, schema and time record to IFeedItemView by returning each field.
 * The schema field is returned by getScheme.
 */
package com.torneza.newlink.shangji.model;

import com.torneza.newlink.shangji.official.IFeedItemView;

public class IMFeedItemModel implements IFeedItemView {
    public String title;
    public String content;
    public String schema;
    public long time;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getScheme() {
        return schema;
    }

    @Override
    public long getTime() {
        return time;
    }
}
