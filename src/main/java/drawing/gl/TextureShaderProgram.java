/*
 * Shader program for textured quads with three fragment variants chosen by mode. Mode 1 multiplies
 * the u_Texture sample by vColor. Mode 2 draws vColor with alpha from a dash texture's red channel
 * at fract(y), repeating each unit. Any other value swizzles the sample to bgra before tinting,
 * which swaps red and blue.
 */
package drawing.gl;

public final class TextureShaderProgram extends ShaderProgram {

	private static final String VERTEX_SHADER_CODE =
		"uniform mat4 uMVPMatrix;attribute vec4 vPosition;attribute vec2 vTexCoord;varying vec2 v_TexCoordinate;void main() {gl_Position = uMVPMatrix * vPosition;gl_Position.y = -gl_Position.y;v_TexCoordinate = vTexCoord;}";

	private static final String TEXTURE_FRAGMENT_SHADER_CODE =
		"precision mediump float;uniform vec4 vColor;varying vec2 v_TexCoordinate;uniform sampler2D u_Texture;void main() {  gl_FragColor = texture2D(u_Texture, v_TexCoordinate) * vColor;}";

	private static final String DASHED_SOLID_COLOR_FRAGMENT_SHADER_CODE =
		"precision mediump float;uniform vec4 vColor;varying vec2 v_TexCoordinate;uniform sampler2D u_Texture;void main() { gl_FragColor = vColor; gl_FragColor.a = vColor.a * texture2D(u_Texture, vec2(fract( v_TexCoordinate.y ), 0.0)).r;}";

	private static final String BGRA_TEXTURE_FRAGMENT_SHADER_CODE =
		"precision mediump float;uniform vec4 vColor;varying vec2 v_TexCoordinate;uniform sampler2D u_Texture;void main() {  gl_FragColor = texture2D(u_Texture, v_TexCoordinate).bgra * vColor;}";

	public TextureShaderProgram(int mode) {
		super(VERTEX_SHADER_CODE, (mode == 1)
			? TEXTURE_FRAGMENT_SHADER_CODE
			: (mode == 2)
				? DASHED_SOLID_COLOR_FRAGMENT_SHADER_CODE
				: BGRA_TEXTURE_FRAGMENT_SHADER_CODE);
	}

}
