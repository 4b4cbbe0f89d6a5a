// Stand-in for the maker's autosize library (com.ke.autosize): marks a page kept at the system density.
package com.ke.autosize.internal;

public interface CancelAdapt {
}
