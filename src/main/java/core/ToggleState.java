package core;

/**
 * The current value of an on/off setting.
 */
public abstract class ToggleState {
    public boolean value;
}
