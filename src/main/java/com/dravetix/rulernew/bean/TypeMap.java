/*
 * TYPE_AMAP is the only value, and MyPoiModel records it.
 */
package com.dravetix.rulernew.bean;

/** Which map's coordinate system a point is in. */
public enum TypeMap {
    TYPE_AMAP
}
