/*
 * Shared stateless LayoutListener that adds nothing beyond the interface's own behaviour.
 */
package app.ui.handlers;

import com.dravetix.rulernew.view.CustomRelativeLayout;

public final class EmptyLayoutListener implements CustomRelativeLayout.LayoutListener {
    public static final EmptyLayoutListener INSTANCE = new EmptyLayoutListener();
}
