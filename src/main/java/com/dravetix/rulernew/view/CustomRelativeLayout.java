/*
 * A RelativeLayout with no behaviour beyond the two standard constructors and the empty nested
 * LayoutListener interface.
 */
package com.dravetix.rulernew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout that holds the LayoutListener type. */
public class CustomRelativeLayout extends RelativeLayout {

    /** Told of the layout's passes; EmptyLayoutListener wants none. */
    public interface LayoutListener {
    }

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form with the XML attributes.
     */
    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
