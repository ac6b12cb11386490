/*
 * Dash shader for textured fills. Color is u_FillTexture at the fill coordinate times vColor.
 * Alpha is scaled by the dash texture's red channel at fract(y), repeating each unit along the
 * stroke, and by u_Texture's red channel at x across it.
 */
package drawing.gl;

import static android.opengl.GLES20.glGetUniformLocation;

public final class DashProgram extends TexturedFillProgram {

	private static final String FRAGMENT_SHADER_CODE =
		"precision mediump float;" +
		"uniform vec4 vColor;" +
		"varying vec2 v_TexCoordinate;" +
		"varying vec2 v_FillTexCoordinate;" +
		"uniform sampler2D u_Texture;" +
		"uniform sampler2D u_DashTexture;" +
		"uniform sampler2D u_FillTexture;" +
		"void main() {" +
		"  vec4 vTexColor = texture2D(u_FillTexture, v_FillTexCoordinate) * vColor;" +
		"  gl_FragColor = vTexColor;" +
		"  gl_FragColor.a = vTexColor.a * texture2D( " +
			"u_DashTexture, vec2(fract( v_TexCoordinate.y ), 0.0)" +
		").r" +
		" * texture2D(u_Texture, vec2(v_TexCoordinate.x, 0.0)).r;" +
		"}";

	public DashProgram() {
		super(FRAGMENT_SHADER_CODE);
	}

	/**
	 * Location of the u_DashTexture uniform; valid only after bindLocations.
	 */
	public int textureLocation;

	@Override
	public void bindLocations() {
		super.bindLocations();

		// Looked up after the base class so the fill locations from TexturedFillProgram are
		// already set.
		textureLocation = glGetUniformLocation(programId, "u_DashTexture");
	}

}
