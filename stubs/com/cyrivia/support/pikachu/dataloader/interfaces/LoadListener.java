// Stand-in for the maker's support library (com.cyrivia.support): receives a preload task's data (main thread).
package com.cyrivia.support.pikachu.dataloader.interfaces;

public interface LoadListener<T> {
    void onDataArrived(T data);
}
