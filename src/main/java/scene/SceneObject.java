/*
 * Update, refresh and enabled/selected queries that ChartScene and SceneTarget share.
 */
package scene;

public interface SceneObject {
    void update();

    void refresh();

    boolean isEnabled();

    boolean isSelected();
}
