/*
 * Renderer type used by this package; it adds nothing to GLSurfaceView.Renderer.
 */
package drawing.gl;

import android.opengl.GLSurfaceView;

public interface GlRenderer extends GLSurfaceView.Renderer {}
