/*
 * Base for shader programs that carry two texture coordinates per vertex: vTexCoord for the stroke
 * or mask texture and vFillTexCoord for a fill texture. Both are passed unchanged to the fragment
 * shader, after a y-flipped MVP transform. Subclasses supply only the fragment shader.
 * bindLocations adds the fill attribute and sampler locations to those the base class finds.
 */
package drawing.gl;

import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;

public abstract class TexturedFillProgram extends ShaderProgram {

	private static final String VERTEX_SHADER_CODE =
			"uniform mat4 uMVPMatrix;" +
			"attribute vec4 vPosition;" +
			"attribute vec2 vTexCoord;" +
			"attribute vec2 vFillTexCoord;"+
			"varying vec2 v_TexCoordinate;" +
			"varying vec2 v_FillTexCoordinate;"+
			"void main() {" +
			"gl_Position = uMVPMatrix * vPosition;" +
			"gl_Position.y = -gl_Position.y;" +
			"v_TexCoordinate = vTexCoord;"+
			"v_FillTexCoordinate = vFillTexCoord;"+
			"}";

	public TexturedFillProgram(String code) {
		super(VERTEX_SHADER_CODE, code);
	}

	/**
	 * Locations of vFillTexCoord and u_FillTexture; valid only after bindLocations.
	 */
	public int fillTexCoordLocation;
	public int fillTextureLocation;

	@Override
	public void bindLocations() {
		super.bindLocations();

		// Both lookups need programId from the base, so they must follow super.bindLocations.
		fillTexCoordLocation = glGetAttribLocation(programId, "vFillTexCoord");
		fillTextureLocation = glGetUniformLocation(programId, "u_FillTexture");
	}

}
