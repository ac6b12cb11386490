/*
 * Textured fill whose color is u_FillTexture times vColor, with alpha masked by u_Texture's red
 * channel read in two dimensions at the main texture coordinate.
 */
package drawing.gl;

public final class FillMaskProgram extends TexturedFillProgram {

	private static final String FRAGMENT_SHADER_CODE =
		"precision mediump float;" +
		"uniform vec4 vColor;" +
		"varying vec2 v_TexCoordinate;" +
		"varying vec2 v_FillTexCoordinate;" +
		"uniform sampler2D u_Texture;" +
		"uniform sampler2D u_FillTexture;" +
		"void main() {" +
		"  vec4 vTexColor = texture2D(u_FillTexture, v_FillTexCoordinate) * vColor;" +
		"  gl_FragColor = vTexColor;" +
		"  gl_FragColor.a = vTexColor.a * texture2D(u_Texture, v_TexCoordinate).r;" +
		"}";

	public FillMaskProgram() {
		super(FRAGMENT_SHADER_CODE);
	}

}
