package drawing.gl;

/**
 * OpenGL ES version a context is created for.
 */
public enum GlesApi {
	OpenGLES20
}
