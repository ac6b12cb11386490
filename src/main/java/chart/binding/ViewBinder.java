package chart.binding;

/**
 * Applies a state to a view (its layout params) and lets the state go afterwards.
 */
public interface ViewBinder {
    void bindView(Object view);

    void clearAxis();
}
