package chart.core;

/**
 * Told when an observable property's value changed.
 */
public interface ChangeListener {
    void onChanged();
}
