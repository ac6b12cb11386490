package app.chart;

import app.scene.SceneNode;

/**
 * Style source for an axis, exposed as a scene node.
 */
public interface AxisStyleProvider extends SceneNode {

}
