package touch;

/**
 * Base of the chart modifiers, the parts that take the surface's touches.
 */
public abstract class TouchModifierBase implements TouchReceiver {
}
