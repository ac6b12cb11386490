/*
 * Textured fill whose color is u_FillTexture times vColor, with alpha scaled by a one-row
 * u_Texture sampled at fract of y. The pattern repeats each whole unit; for example, y 2.25 reads
 * x 0.25.
 */
package drawing.gl;

public final class FillProgram extends TexturedFillProgram {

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
			"  gl_FragColor.a = vTexColor.a * " +
					"texture2D(u_Texture, vec2(fract( v_TexCoordinate.y ), 0.0)).r;" +
			"}";


	public FillProgram() {
		super(FRAGMENT_SHADER_CODE);
	}

}
