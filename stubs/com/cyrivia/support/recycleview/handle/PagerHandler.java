// Stand-in for the maker's support library (com.cyrivia.support): what a paged fetch reads and answers.
package com.cyrivia.support.recycleview.handle;

import java.util.List;

/**
 * A fetch asks for pageLimit() items from pageOffset(), then answers addList(page, hasMore) or
 * addListError(). isRefreshFirstPage() tells a refresh from a load-more.
 */
public interface PagerHandler<T> {
    int pageLimit();

    int pageOffset();

    boolean isRefreshFirstPage();

    void addList(List<T> list, boolean hasMore);

    void addListError();
}
