package core;

/**
 * A part of the chart that is shown on screen (the render surface, scene nodes).
 */
public interface Component {
}
