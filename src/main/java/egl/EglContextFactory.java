package egl;

/**
 * Creates and destroys the EGL contexts of an EglCore.
 */
public interface EglContextFactory {
}
