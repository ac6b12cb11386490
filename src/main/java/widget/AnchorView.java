package widget;

/**
 * A view whose window position and size others are laid out against (AppUtils.computeRelativeBounds).
 */
public interface AnchorView {
    void getLocationInWindow(int[] outLocation);

    int getWidth();

    int getHeight();
}
