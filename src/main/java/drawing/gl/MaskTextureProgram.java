/*
 * Shader program that draws a single-channel mask taken from u_Texture's red channel. Mode 1 keeps
 * vColor's RGB and scales only its alpha by the mask. Any other mode multiplies all four vColor
 * components by the mask, so color fades together with alpha.
 */
package drawing.gl;

public final class MaskTextureProgram extends ShaderProgram {

	private static final String VERTEX_SHADER_CODE =
		"uniform mat4 uMVPMatrix;attribute vec4 vPosition;attribute vec2 vTexCoord;varying vec2 v_TexCoordinate;void main() {gl_Position = uMVPMatrix * vPosition;gl_Position.y = -gl_Position.y;v_TexCoordinate = vTexCoord;}";

	private static final String TEXTURE_FRAGMENT_SHADER_CODE =
		"precision mediump float;uniform vec4 vColor;varying vec2 v_TexCoordinate;uniform sampler2D u_Texture;void main() {  gl_FragColor = texture2D(u_Texture, v_TexCoordinate).r * vColor;}";

	private static final String SOLID_COLOR_FRAGMENT_SHADER_CODE =
		"precision mediump float;uniform vec4 vColor;varying vec2 v_TexCoordinate;uniform sampler2D u_Texture;void main() { gl_FragColor = vColor; gl_FragColor.a = vColor.a * texture2D(u_Texture, v_TexCoordinate).r;}";

	public MaskTextureProgram(int mode) {
		super(
			VERTEX_SHADER_CODE,
			(mode != 1)
				? TEXTURE_FRAGMENT_SHADER_CODE
				: SOLID_COLOR_FRAGMENT_SHADER_CODE
		);
	}

}
