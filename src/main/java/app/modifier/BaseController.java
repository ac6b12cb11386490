package app.modifier;

import android.graphics.PointF;

import app.util.AppSettings;
import app.chart.surface.ChartHost;
import chart.gesture.ModifierApi;
import chart.services.ServiceHost;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;
import chart.style.ChartStyleRegistry;
import chart.style.StyleReceiver;

/**
 * Base for gesture controllers. A point with NaN coordinates means no point is held.
 */
public abstract class BaseController<T extends ModifierApi> implements ControllerLifecycle, StyleReceiver {

	public final ServiceHost lifecycle = new ServiceHost();
	public final Class<T> targetType;

	public T target;
	public ChartHost host;
	public PointF point = new PointF(Float.NaN, Float.NaN);

	public boolean enabled;

	public BaseController(Class<T> targetType) {
		this.targetType = targetType;
	}

	@Override
	public final boolean isAttached() {
		return lifecycle.attached;
	}

	public final boolean hasPoint() {
		return !Float.isNaN(point.x) && !Float.isNaN(point.y);
	}

	public final void resetPoint() {
		point.set(Float.NaN, Float.NaN);
	}

	/**
	 * Does nothing when the state does not change. Activating with a held point starts there;
	 * otherwise the point is replaced with a NaN point before cancel runs.
	 */
	public final void setActive(boolean value) {
		if (enabled == value) return;
		enabled = value;
		if (value && hasPoint()) {
			onStart(point, true);
		} else {
			point = new PointF(Float.NaN, Float.NaN);
			onCancel();
		}
	}

	@Override
	public void applyStyle(ChartStyle style) {}

	@Override
	public void onAttach(ServiceLocator services) {
		lifecycle.attachServices(services);
		ModifierApi modifier = services.getService(ModifierApi.class);
		// Fails when the service modifier is not of targetType.
		target = AppSettings.castOrThrow(targetType, modifier, "Expected instance of %s");
		host = services.getService(ChartHost.class);
		resetPoint();
	}

	@Override
	public void onDetach() {
		// Cancel runs while target, host and services are still set.
		onCancel();
		target = null;
		host = null;
		lifecycle.detachServices();
	}

	public abstract void onStart(PointF point, boolean fromTarget);

	public abstract void onMove(PointF point, boolean fromTarget);

	public abstract void onEnd(PointF point, boolean fromTarget);

	public abstract void onCancel();

	/**
	 * Attaches a {@link BaseController} to a gesture modifier, if that modifier is attached.
	 * 
	 * @param controller The controller to be attached.
	 * @param modifier   The parent modifier.
	 * @param active     Whether the controller starts active.
	 */
	public static void attach(BaseController controller, ModifierApi modifier, boolean active) {
		// An unattached modifier has no services, so nothing is attached.
		if (!modifier.isAttached()) return;
		ServiceLocator services = modifier.getServices();
		controller.onAttach(services);
		ChartHost host = services.getService(ChartHost.class);
		ChartStyle style = ChartStyleRegistry.getStyle(host.getTheme());
		// Style is applied after onAttach because styling may need host.
		controller.applyStyle(style);
		controller.setActive(active);
	}
}
