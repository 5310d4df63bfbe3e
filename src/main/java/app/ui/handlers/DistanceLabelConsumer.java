/*
 * Consumer run when a view renderable is ready; it writes the measured distance into the
 * renderable's text view in centimetres and attaches it as a new LabelNode under the given parent
 * node.
 */
package app.ui.handlers;

import android.widget.TextView;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.dravetix.rulernew.activity.ARActivity;

import app.ui.ar.LabelNode;

import java.util.Locale;
import java.util.function.Consumer;

public class DistanceLabelConsumer implements Consumer<ViewRenderable> {
    public final ARActivity.DistanceCallback source;
    public final Node parentNode;

    public DistanceLabelConsumer(ARActivity.DistanceCallback source, Node parentNode) {
        this.source = source;
        this.parentNode = parentNode;
    }

    @Override
    public void accept(ViewRenderable viewRenderable) {
        TextView distanceCard = (TextView) viewRenderable.getView();
        // The distance is multiplied by 100 before formatting. For example, 0.253 becomes
        // "25.3CM", shown with one decimal place and a period as the separator.
        double centimetres = source.distance * 100.0;
        distanceCard.setText(String.format(Locale.CHINA, "%.1f", centimetres) + "CM");
        viewRenderable.setShadowCaster(false);

        Node distanceNode = new LabelNode();
        distanceNode.setParent(parentNode);
        // The label is turned 90 degrees about the vertical Y axis relative to its parent.
        distanceNode.setLocalRotation(Quaternion.axisAngle(new Vector3(0, 1, 0), 90));

        // It sits 0.02 units above the parent's origin so the text clears the measured segment.
        distanceNode.setLocalPosition(new Vector3(0f, 0.02f, 0f));
        distanceNode.setRenderable(viewRenderable);
    }
}
