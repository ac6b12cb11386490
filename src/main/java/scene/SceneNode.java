/*
 * Marks a Component as a scene node; declares no members.
 */
package scene;

import core.Component;

public interface SceneNode extends Component {
}
