/*
 * Shader program that draws either dashed strokes or circle-masked shapes in one solid color,
 * chosen by mode at construction. The dash shader multiplies vColor's alpha by two red channels.
 * One comes from u_DashTexture sampled at fract of the y coordinate, so the dash pattern repeats
 * every whole unit along the line. The other comes from u_Texture sampled at x across the line.
 * The circle shader multiplies vColor by the circle texture's red channel; bindLocations stores
 * the chosen sampler's location in textureLocation.
 */
package drawing.gl;

import static android.opengl.GLES20.glGetUniformLocation;

public final class DashOrCircleProgram extends ShaderProgram {

	private static final String VERTEX_SHADER_CODE =
		"uniform mat4 uMVPMatrix;attribute vec4 vPosition;attribute vec2 vTexCoord;varying vec2 v_TexCoordinate;void main() {gl_Position = uMVPMatrix * vPosition;gl_Position.y = -gl_Position.y;v_TexCoordinate = vTexCoord;}";

	private static final String FRAGMENT_SHADER_CODE_FOR_DASH =
			"precision mediump float;" +
			"uniform vec4 vColor;" +
			"varying vec2 v_TexCoordinate;" +
			"uniform sampler2D u_Texture;" +
			"uniform sampler2D u_DashTexture;" +
			"void main() { gl_FragColor = vColor; gl_FragColor.a = vColor.a * " +
					"texture2D( u_DashTexture, vec2(fract( v_TexCoordinate.y )," +
						" 0.0)).r * texture2D(u_Texture, vec2(v_TexCoordinate.x, 0.0)).r;}";

	private static final String FRAGMENT_SHADER_CODE_FOR_CIRCLE =
			"precision mediump float;" +
			"uniform vec4 vColor;" +
			"uniform vec4 vRadius;" +
			"uniform sampler2D u_CircleTexture;" +
			"varying vec2 v_TexCoordinate;" +
			"void main() {" +
			"gl_FragColor = vColor * texture2D(u_CircleTexture, v_TexCoordinate ).rrrr;" +
			"}";

	public int textureLocation;
	public final int mode;

	/**
	 * Only mode 1 picks the circle shader; 0, 2 and every other value build the dash shader.
	 */
	public DashOrCircleProgram(int mode) {
		super(VERTEX_SHADER_CODE,
				(mode != 1) ? FRAGMENT_SHADER_CODE_FOR_DASH : FRAGMENT_SHADER_CODE_FOR_CIRCLE);

		this.mode = mode;
	}

	@Override
	public void bindLocations() {
		// Mode 0 looks up u_DashTexture; every other mode looks up u_CircleTexture.
		switch (mode) {
			case 0:
				super.bindLocations();
				textureLocation = glGetUniformLocation(programId, "u_DashTexture");
				break;
			default:
				super.bindLocations();
				textureLocation = glGetUniformLocation(programId, "u_CircleTexture");
				break;
		}
	}

}
