/*
 * Shader program for textured quads masked by a circle texture. The red channel of u_CircleTexture
 * is copied to all four components and multiplied by the u_Texture sample and vColor. The vertex
 * shader negates y after the MVP transform.
 */
package drawing.gl;

import static android.opengl.GLES20.glGetUniformLocation;

public final class CircleProgram extends ShaderProgram {

	private static final String VERTEX_SHADER_CODE =
		"uniform mat4 uMVPMatrix;attribute vec4 vPosition;attribute vec2 vTexCoord;varying vec2 v_TexCoordinate;void main() {gl_Position = uMVPMatrix * vPosition;gl_Position.y = -gl_Position.y;v_TexCoordinate = vTexCoord;}";

	private static final String FRAGMENT_SHADER_CODE =
		"precision mediump float;" +
		"uniform vec4 vColor;" +
		"uniform vec4 vRadius;" +
		"uniform sampler2D u_Texture;" +
		"uniform sampler2D u_CircleTexture;" +
		"varying vec2 v_TexCoordinate;" +
		"void main() {" +
		"gl_FragColor = texture2D(u_CircleTexture, v_TexCoordinate ).rrrr;" +
		"gl_FragColor *= texture2D(u_Texture, v_TexCoordinate ) * vColor;" +
		"}";

	public CircleProgram() {
		super(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
	}

	/**
	 * Location of the u_CircleTexture uniform; valid only after bindLocations.
	 */
	public int textureLocation;

	@Override
	public void bindLocations() {
		super.bindLocations();

		// Runs after the base lookups, so a caller reading textureLocation before bindLocations
		// gets the field default of zero.
		textureLocation = glGetUniformLocation(programId, "u_CircleTexture");
	}

}
