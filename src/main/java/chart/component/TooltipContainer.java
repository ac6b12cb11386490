package chart.component;

/**
 * A view that holds tooltips.
 */
public interface TooltipContainer {
}
