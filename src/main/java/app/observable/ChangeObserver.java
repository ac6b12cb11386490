package app.observable;

/**
 * The args object is reused and cleared once onChanged returns, so copy anything kept.
 */
public interface ChangeObserver<T> {

    /**
     * Called when the list changes.
     *
     * @param source The list that changed.
     * @param args   Arguments describing the change.
     */
    void onChanged(ObservableList<T> source, ChangeArgs<T> args);
}
