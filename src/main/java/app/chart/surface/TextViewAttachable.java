/*
 * A TextView that adds itself to, or removes itself from, a ViewContainer as a child view; both
 * methods are final, so subclasses cannot change this.
 */
package app.chart.surface;

import android.content.Context;
import android.widget.TextView;

import app.framework.ViewContainer;

public abstract class TextViewAttachable extends TextView implements Attachable {
    public TextViewAttachable(Context context) {
        super(context);
    }

    @Override
    public final void attachTo(ViewContainer surface) {
        surface.addChildView(this);
    }

    @Override
    public final void detachFrom(ViewContainer surface) {
        surface.removeChildView(this);
    }
}
