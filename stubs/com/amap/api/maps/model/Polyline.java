// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline extends Overlay {

    public Polyline(List<Overlay> onMap) {
        super(onMap);
    }
}
