package chart.selection;

/**
 * Message that the selection of chart elements changed; posted without data.
 */
public final class SelectionEvent {
}
