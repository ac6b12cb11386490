/*
 * Shader program that either samples an external OES texture tinted by vColor, such as one fed by
 * a SurfaceTexture, or fills with vColor alone. Mode 1 selects the solid-color vertex and fragment
 * pair and any other value the external-texture pair. The external fragment shader needs
 * GL_OES_EGL_image_external, and its directive ends in a newline because preprocessor directives
 * end at line breaks.
 */
package drawing.gl;

public final class ExternalTextureProgram extends ShaderProgram {

	private static final String VERTEX_SHADER_CODE =
		"uniform mat4 uMVPMatrix;attribute vec4 vPosition;attribute vec2 vTexCoord;varying vec2 v_TexCoordinate;void main() {gl_Position = uMVPMatrix * vPosition;gl_Position.y = -gl_Position.y;v_TexCoordinate = vTexCoord;}";

	private static final String SOLID_COLOR_VERTEX_SHADER_CODE =
		"uniform mat4 uMVPMatrix;attribute vec4 vPosition;void main() {  gl_Position = uMVPMatrix * vPosition;gl_Position.y = -gl_Position.y;}";

	private static final String EXTERNAL_TEXTURE_FRAGMENT_SHADER_CODE =
		"#extension GL_OES_EGL_image_external : require\nprecision mediump float;uniform vec4 vColor;varying vec2 v_TexCoordinate;uniform samplerExternalOES u_Texture;void main() {  gl_FragColor = texture2D(u_Texture, v_TexCoordinate) * vColor;}";

	private static final String SOLID_COLOR_FRAGMENT_SHADER_CODE =
		"precision mediump float;uniform vec4 vColor;void main() {  gl_FragColor = vColor;}";

	public ExternalTextureProgram(int mode) {
		super(
			(mode != 1)
				? VERTEX_SHADER_CODE
				: SOLID_COLOR_VERTEX_SHADER_CODE,
			(mode != 1)
				? EXTERNAL_TEXTURE_FRAGMENT_SHADER_CODE
				: SOLID_COLOR_FRAGMENT_SHADER_CODE
		);
	}

}
