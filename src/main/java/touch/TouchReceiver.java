package touch;

/**
 * A chart part that takes part in touch dispatch: all receivers get onPreviewTouch first, then onTouch.
 */
public interface TouchReceiver {
    void onPreviewTouch(TouchEvent touchEvent);

    void onTouch(TouchEvent touchEvent);

    boolean isInteractive();

    boolean isEnabled();
}
