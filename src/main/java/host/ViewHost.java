package host;

import android.view.View;

/**
 * A chart part that is drawn by a view of its own.
 */
public interface ViewHost {
    View getView();
}
