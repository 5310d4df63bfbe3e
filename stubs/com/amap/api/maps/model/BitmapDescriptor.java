// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** An overlay icon: a drawable resource or a drawn bitmap. */
public class BitmapDescriptor {
    private final int resId;
    private final Bitmap bitmap;

    public BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }
}
