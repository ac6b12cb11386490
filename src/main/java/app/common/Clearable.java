package app.common;

/**
 * A reusable object that can be emptied for its next use (chart.render.Clearable).
 */
public interface Clearable extends chart.render.Clearable {
}
