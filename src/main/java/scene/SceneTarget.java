/*
 * Joins SceneObject's update and state queries with LayoutTarget; adds nothing.
 */
package scene;


import app.chart.layout.LayoutTarget;

public interface SceneTarget extends SceneObject, LayoutTarget {
}
