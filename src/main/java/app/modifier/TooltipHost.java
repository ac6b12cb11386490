/*
 * Tooltip container that also takes styles and reports its background color.
 */
package app.modifier;

import chart.component.TooltipContainer;
import chart.style.StyleReceiver;

public interface TooltipHost extends TooltipContainer, StyleReceiver {
	int getTooltipContainerBackgroundColor();
}
