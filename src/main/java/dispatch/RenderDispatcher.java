package dispatch;

/**
 * Base of the GL renderer that an EglCore draws for.
 */
public class RenderDispatcher {
}
