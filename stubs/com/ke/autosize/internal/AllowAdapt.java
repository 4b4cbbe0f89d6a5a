// Stand-in for the maker's autosize library (com.ke.autosize): marks a page adapted to the design width.
package com.ke.autosize.internal;

public interface AllowAdapt {
}
