// Stand-in for the Baidu map SDK (com.baidu.mapapi): the dot shape of a dotted outline.
package com.baidu.mapapi.map;

public enum PolylineDottedLineType {
    DOTTED_LINE_SQUARE
}
