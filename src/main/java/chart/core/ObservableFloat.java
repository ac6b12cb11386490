/*
 * The float default is boxed and stays a default until setValue.
 */
package chart.core;

/**
 * An observable float property.
 */
public class ObservableFloat extends ObservableField<Float> {
    public ObservableFloat(ChangeListener listener, float defaultValue) {
        super(listener, defaultValue);
    }
}
