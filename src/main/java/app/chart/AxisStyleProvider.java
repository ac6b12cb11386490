/*
 * Scene node that supplies axis styling; Axis casts it to a ViewGroup to host cursor labels.
 */
package app.chart;

import scene.SceneNode;

public interface AxisStyleProvider extends SceneNode {

}
