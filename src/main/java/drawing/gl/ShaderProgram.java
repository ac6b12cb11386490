package drawing.gl;

import static android.opengl.GLES20.*;

import core.DisposableBase;

/**
 * A linked GLSL program. The constructor compiles and links the two shaders, then fetches the
 * locations every program here shares; subclasses add their own in bindLocations. Needs a
 * current GL context on the calling thread.
 */
public abstract class ShaderProgram extends DisposableBase {

	public final int programId;

	public int mvpMatrixLocation;
	public int positionLocation;
	public int texCoordLocation;
	public int colorLocation;
	public int textureLocation0;

	public ShaderProgram(String vertexShaderCode, String fragmentShaderCode) {
		int vertexShader = loadShader(GL_VERTEX_SHADER, vertexShaderCode);
		int fragmentShader = loadShader(GL_FRAGMENT_SHADER, fragmentShaderCode);

		programId = glCreateProgram();
		glAttachShader(programId, vertexShader);
		glAttachShader(programId, fragmentShader);
		glLinkProgram(programId);

		// The shaders are only flagged here; GL frees them with the program.
		glDeleteShader(vertexShader);
		glDeleteShader(fragmentShader);

		int[] linked = new int[1];
		glGetProgramiv(programId, GL_LINK_STATUS, linked, 0);
		if (linked[0] == 0) {
			String log = glGetProgramInfoLog(programId);
			glDeleteProgram(programId);
			throw new RuntimeException("Could not link program: " + log);
		}

		bindLocations();
	}

	public static int loadShader(int type, String code) {
		int shader = glCreateShader(type);
		glShaderSource(shader, code);
		glCompileShader(shader);

		int[] compiled = new int[1];
		glGetShaderiv(shader, GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0) {
			String log = glGetShaderInfoLog(shader);
			glDeleteShader(shader);
			throw new RuntimeException("Could not compile shader " + type + ": " + log);
		}
		return shader;
	}

	/**
	 * Runs from the constructor, before subclass fields are assigned. A name the program does
	 * not use gives -1.
	 */
	public void bindLocations() {
		mvpMatrixLocation = glGetUniformLocation(programId, "uMVPMatrix");
		positionLocation = glGetAttribLocation(programId, "vPosition");
		texCoordLocation = glGetAttribLocation(programId, "vTexCoord");
		colorLocation = glGetUniformLocation(programId, "vColor");
		textureLocation0 = glGetUniformLocation(programId, "u_Texture");
	}

	@Override
	public void dispose() {
		glDeleteProgram(programId);
	}

}
