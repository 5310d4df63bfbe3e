// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps.model;

import java.util.List;

/** Something drawn on the map; remove() takes it off, setVisible(false) hides it there. */
public abstract class Overlay {
    private final List<Overlay> onMap;
    private boolean visible = true;

    Overlay(List<Overlay> onMap) {
        this.onMap = onMap;
        onMap.add(this);
    }

    public void remove() {
        onMap.remove(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Drawn: on the map and not hidden. */
    public boolean isVisible() {
        return visible && onMap.contains(this);
    }
}
