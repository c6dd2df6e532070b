/*
 * Wraps one OpenGL program object. AttachShader compiles each source file and attaches it, Compile
 * links and validates the program and sets the compiled flag, and SendUniform uploads a value
 * under a uniform name. The program object is created when the instance is built, so a current
 * OpenGL context must exist at that point. SetUniform only records name/value pairs in a map, and
 * nothing in this class uploads that map.
 */
package game.engine;

import java.util.HashMap;

import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

/**
 * <b>Shader:</b></br>
 * Shader class, used for Shader stuff.</br>
 * </br>
 * Compiling and configuring.
 */
public class Shader {

	public static final int TYPE_VERTEX = GL20.GL_VERTEX_SHADER;
	public static final int TYPE_FRAGMENT = GL20.GL_FRAGMENT_SHADER;

	private int program = ARBShaderObjects.glCreateProgramObjectARB();

	/**
	 * Set only when both linking and validation succeed; a failed Compile leaves it false.
	 */
	private boolean compiled = false;

	/**
	 * Stays null until the first SetUniform, so GetUniform returns null before that.
	 */
	private HashMap<String, Object> uniforms;

	public Shader() {

	}

	public int GetProgram() {

		return program;
	}

	public boolean IsCompiled() {

		return compiled;
	}

	public void AttachShader(String dir, int type) {

		// Each call adds one more shader object to the program. Call Compile only after all stages
		// are attached, because linking uses the set attached at that moment.
		ARBShaderObjects.glAttachObjectARB(program, GetShader(dir, type));
	}

	public void SetUniform(String name, Object value) {

		if (uniforms == null) {

			uniforms = new HashMap<String, Object>();
		}

		// A repeated name replaces the earlier value.
		uniforms.put(name, value);
	}

	public HashMap<String, Object> GetUniform() {

		return uniforms;
	}

	/**
	 * Dispatch is on the exact runtime class, so a subclass of a listed type matches no branch and
	 * nothing is sent. The glUniform calls write to the program currently in use, so this program
	 * must be bound first. Locations are looked up by name on every call.
	 */
	public void SendUniform(String name, Object value) {

		if (value.getClass() != Light.class) {

			int location = GL20.glGetUniformLocation(program, name);

			if (value.getClass() == Integer.class) {

				GL20.glUniform1i(location, (int) value);
			}

			if (value.getClass() == Float.class) {

				GL20.glUniform1f(location, (float) value);
			}

			if (value.getClass() == Boolean.class) {

				// Booleans are sent as ints: true sends 1 and false sends 0.
				int nb = 0;

				if ((boolean) value) {

					nb = 1;
				}

				GL20.glUniform1i(location, nb);
			}

			if (value.getClass() == Vector3f.class) {

				Vector3f vector = (Vector3f) value;
				GL20.glUniform3f(location, vector.x, vector.y, vector.z);
			}

			if (value.getClass() == Color4i.class) {

				Color4i color = (Color4i) value;
				float[] color_values = color.GetFloat();
				GL20.glUniform4f(location, color_values[0], color_values[1], color_values[2], color_values[3]);
			}
		}

		if (value.getClass() == Light.class) {

			// A Light is sent as four struct members. For example, the name "light" fills
			// "light.position", "light.color", "light.intensity" and "light.range".
			int loc_pos = GL20.glGetUniformLocation(program, name + ".position");
			int loc_col = GL20.glGetUniformLocation(program, name + ".color");
			int loc_int = GL20.glGetUniformLocation(program, name + ".intensity");
			int loc_ran = GL20.glGetUniformLocation(program, name + ".range");

			Light light = (Light) value;
			float[] color_values = light.GetColor().GetFloat();

			GL20.glUniform3f(loc_pos, light.GetPosition().x, light.GetPosition().y, light.GetPosition().z);
			GL20.glUniform4f(loc_col, color_values[0], color_values[1], color_values[2], color_values[3]);
			GL20.glUniform1f(loc_int, light.GetIntensity());
			GL20.glUniform1f(loc_ran, light.GetRange());			
		}

		if (value.getClass() == SpotLight.class) {

			int loc_pos = GL20.glGetUniformLocation(program, name + ".position");
			int loc_dir = GL20.glGetUniformLocation(program, name + ".direction");
			int loc_col = GL20.glGetUniformLocation(program, name + ".color");
			int loc_ang = GL20.glGetUniformLocation(program, name + ".angle");

			SpotLight spot_light = (SpotLight) value;
			float[] color_values = spot_light.GetColor().GetFloat();

			GL20.glUniform3f(loc_pos, spot_light.GetPosition().x, spot_light.GetPosition().y, spot_light.GetPosition().z);
			GL20.glUniform3f(loc_dir, spot_light.GetDirection().x, spot_light.GetDirection().y, spot_light.GetDirection().z);
			GL20.glUniform4f(loc_col, color_values[0], color_values[1], color_values[2], color_values[3]);
			// The angle is sent as its cosine, not in degrees: an angle of 60 sends cos 60° = 0.5.
			GL20.glUniform1f(loc_ang, (float) Math.cos(Math.toRadians(spot_light.GetAngle())));			
		}
	}	

	public void Compile() {

		// Validation is only checked after a successful link. Each failure prints the info log and
		// returns with compiled still false.
		ARBShaderObjects.glLinkProgramARB(program);

		if (ARBShaderObjects.glGetObjectParameteriARB(program, ARBShaderObjects.GL_OBJECT_LINK_STATUS_ARB) == GL11.GL_FALSE) {

			System.err.println(GetLogInfo(program));
			return;
		}

		ARBShaderObjects.glValidateProgramARB(program);

		if (ARBShaderObjects.glGetObjectParameteriARB(program, ARBShaderObjects.GL_OBJECT_VALIDATE_STATUS_ARB) == GL11.GL_FALSE) {

			System.err.println(GetLogInfo(program));
			return;
		}

		compiled = true;
	}

	private int GetShader(String dir, int type) {

		int shader = 0;

		try {

			// 0 means creation failed, and 0 is also what every failure path below returns.
			shader = ARBShaderObjects.glCreateShaderObjectARB(type);

			if(shader == 0) {

				return 0;
			}

			ARBShaderObjects.glShaderSourceARB(shader, Utilities.ReadFileAsString(dir));

			ARBShaderObjects.glCompileShaderARB(shader);

			if (ARBShaderObjects.glGetObjectParameteriARB(shader, ARBShaderObjects.GL_OBJECT_COMPILE_STATUS_ARB) == GL11.GL_FALSE) {

				// Thrown inside the try so that the catch below deletes the shader object, prints
				// a trace carrying the info log, and returns 0.
				throw new RuntimeException("Error creating shader: " + GetLogInfo(shader));
			}

			return shader;

		} catch (Exception exc) {

			ARBShaderObjects.glDeleteObjectARB(shader);		
			exc.printStackTrace();		
			return 0;
		}
	}

	private static String GetLogInfo(int obj) {

		// The queried log length sizes the read so that the whole info log is returned.
		return ARBShaderObjects.glGetInfoLogARB(obj, ARBShaderObjects.glGetObjectParameteriARB(obj, ARBShaderObjects.GL_OBJECT_INFO_LOG_LENGTH_ARB));
	}
}
