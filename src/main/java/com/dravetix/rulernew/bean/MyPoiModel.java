/*
 * A mutable holder: only the map type is fixed at construction, and the other fields keep zero or
 * null until set.
 */
package com.dravetix.rulernew.bean;

/** A point on the map: position, name, altitude and fix accuracy. */
public class MyPoiModel {
    public final TypeMap typeMap;
    public double latitude;
    public double longitude;
    public String name;
    public double altitude;
    public float accuracy;

    public MyPoiModel(TypeMap typeMap) {
        this.typeMap = typeMap;
    }
}
