/*
 * Keeps tooltip views in the dispatcher's container in step with an observable list. Removed items
 * are taken out and detached, then added items are attached with the dispatcher's services and
 * added, followed by one relayout and redraw.
 */
package app.modifier;

import chart.view.TooltipView;
import app.observable.ChangeArgs;
import app.observable.ChangeObserver;
import app.observable.ObservableList;

public final class ModifierListListener implements ChangeObserver<TooltipView> {

	public final TooltipDispatcher host;

	public ModifierListListener(TooltipDispatcher host) {
		this.host = host;
	}

	@Override
	public final void onChanged(ObservableList<TooltipView> list, ChangeArgs<TooltipView> changeArgs) {
		for (TooltipView tooltipView : changeArgs.oldItems) {
			tooltipView.removeFrom(host.container);
			tooltipView.onDetach();
		}

		for (TooltipView tooltipView : changeArgs.newItems) {
			tooltipView.onAttach(host.services);
			tooltipView.addTo(host.container);
		}

		host.container.requestLayout();
		host.container.invalidate();
	}

}
