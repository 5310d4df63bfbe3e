// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps.model;

import java.util.List;

/** Something drawn on the map; remove() takes it off. */
public abstract class Overlay {
    private final List<Overlay> onMap;

    Overlay(List<Overlay> onMap) {
        this.onMap = onMap;
        onMap.add(this);
    }

    public void remove() {
        onMap.remove(this);
    }
}
