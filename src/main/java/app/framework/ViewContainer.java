package app.framework;

import android.view.View;

/**
 * A view group that other chart parts put their views into.
 */
public interface ViewContainer {
    void addChildView(View view);

    void removeChildView(View view);
}
