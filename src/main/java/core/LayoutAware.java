package core;

import android.content.Context;

/**
 * A chart part laid out within a surface, whose context it shares.
 */
public interface LayoutAware {
    Context getContext();
}
