package app.scene;

/**
 * An annotation drawn on the chart, tied to one X axis and one Y axis by their ids.
 */
public interface Annotation {
    /**
     * Id of the X axis the annotation is placed on.
     */
    String getXAxisId();

    /**
     * Id of the Y axis the annotation is placed on.
     */
    String getYAxisId();

    /**
     * Called each frame when both axes exist: the annotation is placed against them.
     */
    void release();

    /**
     * The surface the annotation is drawn on; 2 = below the chart.
     */
    int getAnnotationSurface();
}
