/*
 * Gives chart modifiers a no-op default for most callbacks, plus the attach and detach plumbing
 * they share. Its ServiceHost holds services.attached. getXAxes, getModifierSurface, getContext
 * and getPrimaryAxis check that flag and answer with an empty list or null while detached.
 * attachServices attaches the host, looks up the ChartSurface and applies the style registered for
 * the surface's theme; detachServices drops the surface and then detaches the host.
 */
package chart.gesture;

import android.content.Context;
import android.graphics.PointF;

import app.chart.Axis;
import app.chart.surface.ChartSurface;
import app.chart.surface.ModifierSurface;
import app.observable.ChangeArgs;
import scene.SceneNode;
import chart.collection.AxisCollection;
import chart.render.ObjectWrapper;
import chart.services.ServiceHost;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;
import chart.style.ChartStyleRegistry;
import com.google.android.gms.internal.measurement.SharedHelpers;
import java.util.Collections;
import java.util.List;
import core.HitTester;
import chart.selection.SelectionEvent;
import app.chart.metrics.SizeInfo;
import touch.TouchEvent;
import touch.TouchModifierBase;

public abstract class ChartModifierBase extends TouchModifierBase implements ChartModifier, ModifierApi {
    /**
     * Holds this modifier's own services and the attached flag that the getters test.
     */
    public final ServiceHost services = new ServiceHost();

    /**
     * Set from the locator on attach and nulled on detach. Methods that read it without checking,
     * such as containsPoint, need an attached modifier.
     */
    public ChartSurface surface;

    public boolean enabled;
    public String name = DEFAULT_NAME;

    public final boolean isInteractive = true;

    /**
     * Registers this instance under both ModifierApi and ChartModifier, so code resolving either
     * type from this host gets the modifier itself.
     */
    public ChartModifierBase() {
        this.services.register(ModifierApi.class, this);
        this.services.register(ChartModifier.class, this);
    }

    public final List<Axis> getXAxes() {
        return this.services.attached ? this.surface.getXAxes() : Collections.emptyList();
    }

    @Override
    public void addLayoutCallback(ChangeArgs<? extends SizeInfo> listener) {
    }

    @Override
    public void addResizeCallback(ChangeArgs<? extends SizeInfo> listener) {
    }

    @Override
    public void onResized() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDataChanged(ChangeArgs<SceneNode> args) {
    }

    @Override
    public void dispose() {
    }

    /**
     * Delegates to the surface's translatePoint with the given hit tester.
     * PointerModifier.computePoint calls it after setting the raw touch coordinates and ignores
     * the returned flag.
     */
    public final boolean containsPoint(PointF point, HitTester hitTester) {
        return this.surface.translatePoint(point, hitTester);
    }

    @Override
    public void setAnnotationSurface(ObjectWrapper annotationSurface) {
    }

    @Override
    public void addStartListener(ChangeArgs<Axis> handler) {
    }

    @Override
    public void addStopListener(ChangeArgs<Axis> handler) {
    }

    @Override
    public final ModifierSurface getModifierSurface() {
        return this.services.attached ? this.surface.getModifierSurface() : null;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final ServiceLocator getServices() {
        return this.services;
    }

    @Override
    public final Context getContext() {
        return this.services.attached ? this.surface.getContext() : null;
    }

    /**
     * Returns null when detached or when SharedHelpers.isNullOrEmpty(axes) holds. Otherwise exactly one X axis must be
     * primary. Having none or more than one throws UnsupportedOperationException.
     */
    @Override
    public final Axis getPrimaryAxis() {
        if (!this.services.attached) return null;

        Axis result = null;

        AxisCollection axes = this.surface.getXAxes();

        if (!SharedHelpers.isNullOrEmpty(axes)) {
            int size = axes.size();

            Object match = null;

            for (int i = 0; i < size; ++i) {
                Axis element = axes.get(i);

                // Every element is scanned, so a second primary axis throws even after a match.
                // For example, axes [A, B*] return B, while [A*, B*] throw.
                if (element.isPrimary()) {
                    if (match != null) {
                        throw new UnsupportedOperationException("There is more than on element");
                    }

                    match = element;
                }
            }

            if (match == null) {
                throw new UnsupportedOperationException("There is no match");
            }

            result = (Axis) match;
        }

        return result;
    }

    @Override
    public final boolean isInteractive() {
        return this.isInteractive;
    }

    @Override
    public void applyStyle(ChartStyle style) {
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void onPreviewTouch(TouchEvent touchEvent) {
    }

    @Override
    public final boolean isAttached() {
        return this.services.attached;
    }

    @Override
    public void attachServices(ServiceLocator serviceLocator) {
        this.services.attachServices(serviceLocator);

        // The surface is looked up only after the host is attached, and the style step needs it
        // for the theme. A null style leaves the modifier's current look unchanged.
        surface = serviceLocator.getService(ChartSurface.class);
        ChartStyle style = ChartStyleRegistry.getStyle(surface.getTheme());

        if (style != null) {
            this.applyStyle(style);
        }
    }

    @Override
    public void detachServices() {
        this.surface = null;
        this.services.detachServices();
    }

    @Override
    public void handle(SelectionEvent touchInput) {
    }
}
