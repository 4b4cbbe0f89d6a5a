// Stand-in for the maker's support library (com.cyrivia.support): a preload task (runs off the main thread).
package com.cyrivia.support.pikachu.dataloader.interfaces;

public interface LoadTask<T> {
    T loadData();
}
