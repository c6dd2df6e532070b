/*
 * Keeps one global free-fly camera in static fields. The move methods change position and the two
 * angles from keyboard and mouse input. Update turns the angles into a look-at target one unit
 * from position, and Render passes both to gluLookAt. Render uses the target from the last Update,
 * so each frame should move, then Update, then Render. Initialize must run first, because every
 * other method dereferences position or target.
 */
package game.engine;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.util.glu.GLU.*;

public class Camera
{
	/**
	 * Initialize stores the caller's own Vector3f here, so each move edits that object in place.
	 */
	public static Vector3f position;
	public static Vector3f target;
	public static Vector3f target_coor;
	/**
	 * Both angles are in degrees. A horizontal angle of 0 faces +z and 90 faces +x. A vertical
	 * angle of 0 raises the target one unit, 90 keeps it level and 180 lowers it one unit.
	 */
	public static float angle_horizontal;
	public static float angle_vertical;

	public static Vector3f mouse_position;
	public static Vector3f mouse_math;

	/**
	 * When true, keyboard movement and arrow-key turning stop. Mouse turning in AdvancedMove, and
	 * edge scrolling and the wheel in MouseCamera, still act.
	 */
	public static boolean disable_move;
	/**
	 * Initialization method of camera kernel
	 * @param pos position of camera
	 * @param angleX horizontal camera angle
	 * @param angleY vertical camera angle
	 */
	public static void Initialize(Vector3f pos, int angleX, int angleY)
	{
		position = pos;
		target = new Vector3f(0, 0, 0);
		target_coor = new Vector3f(0, 0, 0);
		angle_horizontal = angleX;
		angle_vertical = angleY;

		// LWJGL reports mouse motion since the previous call, so these reads discard motion
		// gathered earlier and keep the first AdvancedMove from jumping.
		Mouse.getDX();
		Mouse.getDY();
	}
	/**
	 * Update of camera class<br>
	 * Computing of target coordinate using angles and computing math coordinate
	 */
	public static void Update()
	{
		// With angle_horizontal 0 this gives x + cos 90 = x + 0 and z + sin 90 = z + 1, a point
		// one unit along +z. The vertical term only shifts y and does not shrink the horizontal
		// offset.
		target.x = (float)Math.cos(Math.toRadians(90 - angle_horizontal)) + position.x;
		target.z = (float)Math.sin(Math.toRadians(90 - angle_horizontal)) + position.z;
		target.y = (float)Math.sin(Math.toRadians(90 - angle_vertical)) + position.y;
		target_coor = MathUtilities.GetMathCoordinate(position, target);
	}
	/**
	 * Rendering method of class
	 */
	public static void Render()
	{
		gluLookAt(position.x, position.y, position.z, target.x, target.y, target.z, 0.0f, 1.0f, 0.0f);
	}

	/**
	 * Unprojects the window point at depth 0, the near plane. It stores the normalized ray from
	 * the camera in mouse_math and the point one unit along that ray in mouse_position. It reads
	 * whatever matrices are current, so call it after Render has applied the view. mouse_coor is
	 * in window pixels with the origin at the bottom left, as OpenGL expects.
	 */
	public static void MouseToWorld(Vector2f mouse_coor)
	{
	    IntBuffer viewport = BufferUtils.createIntBuffer(16);
	    FloatBuffer modelview = BufferUtils.createFloatBuffer(16);
	    FloatBuffer projection = BufferUtils.createFloatBuffer(16);
	    FloatBuffer position = BufferUtils.createFloatBuffer(3);
	    FloatBuffer winZ = BufferUtils.createFloatBuffer(1);

	    //get matrixes neccessary to unproject
	    glGetFloat(GL_MODELVIEW_MATRIX, modelview);
	    glGetFloat(GL_PROJECTION_MATRIX, projection);
	    glGetInteger(GL_VIEWPORT, viewport);

	    //read z buffer
	    float winX = mouse_coor.x;
	    float winY = mouse_coor.y;
	    glReadPixels((int)winX, (int)winY, 1, 1, GL_DEPTH_COMPONENT, GL_FLOAT, winZ);

	    //unproject the window coordinates into world coordinates
	    gluUnProject(winX,winY,0.0f, modelview, projection, viewport, position);
	    Vector3f world_coor = new Vector3f(position.get(0), position.get(1), position.get(2));
	    // The local buffer named position hides the static field, so the camera position must be
	    // reached as Camera.position.
	    Vector3f local_coor = MathUtilities.GetMathCoordinate(Camera.position, world_coor);
	    Vector3f unit = MathUtilities.Normalize(local_coor);

	    mouse_math = unit;
	    Vector3f mouse_pos = new Vector3f(Camera.position.x + unit.x, Camera.position.y + unit.y, Camera.position.z + unit.z);
	    mouse_position = mouse_pos;
	}

	/**
	 * Moving method with keyboard control, QWERTY or AZERTY layout
	 * @param MOVE_SPEED moving speed of camera
	 * @param ROTATION_SPEED rotation speed of camera
	 */
	public static void BasicMove(float MOVE_SPEED, float ROTATION_SPEED)
	{
		// QWERTY uses Q/E for up and down and WASD for the plane. The AZERTY branch below uses A/E
		// and ZQSD on the same physical keys, with identical math.
		if(!Kernel.KEYBOARD_AZERTY)
		{
			if(Keyboard.isKeyDown(Keyboard.KEY_Q) && !disable_move)
				position.y += MOVE_SPEED;
			if(Keyboard.isKeyDown(Keyboard.KEY_E) && !disable_move)
				position.y -= MOVE_SPEED;
			if(Keyboard.isKeyDown(Keyboard.KEY_W) && !disable_move)
			{
				position.x += MOVE_SPEED * (float)Math.cos(Math.toRadians(90 - angle_horizontal));
				position.z += MOVE_SPEED * (float)Math.sin(Math.toRadians(90 - angle_horizontal));
			}
			if(Keyboard.isKeyDown(Keyboard.KEY_S) && !disable_move)
			{
				position.x += MOVE_SPEED * (float)Math.cos(Math.toRadians(270 - angle_horizontal));
				position.z += MOVE_SPEED * (float)Math.sin(Math.toRadians(270 - angle_horizontal));
			}
			// Expanding the trig, A moves by (cos h, -sin h) times MOVE_SPEED and D moves by the
			// opposite. Both are at right angles to the forward step (sin h, cos h) used by W.
			if(Keyboard.isKeyDown(Keyboard.KEY_A) && !disable_move)
			{
				position.x -= MOVE_SPEED * (float)Math.cos(Math.toRadians(180 - angle_horizontal));
				position.z -= MOVE_SPEED * (float)Math.sin(Math.toRadians(angle_horizontal));
			}
			if(Keyboard.isKeyDown(Keyboard.KEY_D) && !disable_move)
			{
				position.x -= MOVE_SPEED * (float)Math.cos(Math.toRadians(angle_horizontal));
				position.z += MOVE_SPEED * (float)Math.sin(Math.toRadians(180 - angle_horizontal));
			}
		}
		if(Kernel.KEYBOARD_AZERTY)
		{
			if(Keyboard.isKeyDown(Keyboard.KEY_A) && !disable_move)
				position.y += MOVE_SPEED;
			if(Keyboard.isKeyDown(Keyboard.KEY_E) && !disable_move)
				position.y -= MOVE_SPEED;
			if(Keyboard.isKeyDown(Keyboard.KEY_Z) && !disable_move)
			{
				position.x += MOVE_SPEED * (float)Math.cos(Math.toRadians(90 - angle_horizontal));
				position.z += MOVE_SPEED * (float)Math.sin(Math.toRadians(90 - angle_horizontal));
			}
			if(Keyboard.isKeyDown(Keyboard.KEY_S) && !disable_move)
			{
				position.x += MOVE_SPEED * (float)Math.cos(Math.toRadians(270 - angle_horizontal));
				position.z += MOVE_SPEED * (float)Math.sin(Math.toRadians(270 - angle_horizontal));
			}
			if(Keyboard.isKeyDown(Keyboard.KEY_Q) && !disable_move)
			{
				position.x -= MOVE_SPEED * (float)Math.cos(Math.toRadians(180 - angle_horizontal));
				position.z -= MOVE_SPEED * (float)Math.sin(Math.toRadians(angle_horizontal));
			}
			if(Keyboard.isKeyDown(Keyboard.KEY_D) && !disable_move)
			{
				position.x -= MOVE_SPEED * (float)Math.cos(Math.toRadians(angle_horizontal));
				position.z += MOVE_SPEED * (float)Math.sin(Math.toRadians(180 - angle_horizontal));
			}
		}

		// These checks keep angle_vertical strictly between 0 and 180 when it starts there. With
		// ROTATION_SPEED 2, an angle of 3 drops to 1, but an angle of 2 stays put.
		if(Keyboard.isKeyDown(Keyboard.KEY_UP) && !disable_move)
			if(angle_vertical > ROTATION_SPEED)
				angle_vertical -= ROTATION_SPEED;
		if(Keyboard.isKeyDown(Keyboard.KEY_DOWN) && !disable_move)
			if(angle_vertical < 180 - ROTATION_SPEED)
				angle_vertical += ROTATION_SPEED;
		if(Keyboard.isKeyDown(Keyboard.KEY_RIGHT) && !disable_move)
			angle_horizontal -= ROTATION_SPEED;
		if(Keyboard.isKeyDown(Keyboard.KEY_LEFT) && !disable_move)
			angle_horizontal += ROTATION_SPEED;
	}
	/**
	 * Advanced move with ZQSD control and camera is controlling by mouse
	 * @param MOVE_SPEED moving speed of camera
	 * @param ROTATION_SPEED rotation speed of camera
	 */
	public static void AdvancedMove(float MOVE_SPEED, float ROTATION_SPEED)
	{
		// These keys are always AZERTY, whatever Kernel.KEYBOARD_AZERTY holds.
		if(Keyboard.isKeyDown(Keyboard.KEY_A) && !disable_move)
			position.y += MOVE_SPEED;
		if(Keyboard.isKeyDown(Keyboard.KEY_E) && !disable_move)
			position.y -= MOVE_SPEED;
		if(Keyboard.isKeyDown(Keyboard.KEY_Z) && !disable_move)
		{
			position.x += MOVE_SPEED * (float)Math.cos(Math.toRadians(90 - angle_horizontal));
			position.z += MOVE_SPEED * (float)Math.sin(Math.toRadians(90 - angle_horizontal));
		}
		if(Keyboard.isKeyDown(Keyboard.KEY_S) && !disable_move)
		{
			position.x += MOVE_SPEED * (float)Math.cos(Math.toRadians(270 - angle_horizontal));
			position.z += MOVE_SPEED * (float)Math.sin(Math.toRadians(270 - angle_horizontal));
		}
		if(Keyboard.isKeyDown(Keyboard.KEY_Q) && !disable_move)
		{
			position.x -= MOVE_SPEED * (float)Math.cos(Math.toRadians(180 - angle_horizontal));
			position.z -= MOVE_SPEED * (float)Math.sin(Math.toRadians(angle_horizontal));
		}
		if(Keyboard.isKeyDown(Keyboard.KEY_D) && !disable_move)
		{
			position.x -= MOVE_SPEED * (float)Math.cos(Math.toRadians(angle_horizontal));
			position.z += MOVE_SPEED * (float)Math.sin(Math.toRadians(180 - angle_horizontal));
		}

		// Mouse motion is divided by half the window size and negated, so moving the mouse right
		// or up lowers the angle. On an 800-pixel-wide window, a 40-pixel move right gives x =
		// -0.1, which at ROTATION_SPEED 90 turns the camera 9 degrees.
		float x = Mouse.getDX() / (-Display.getWidth()/ 2.0f);
		float y = Mouse.getDY() / (-Display.getHeight()/ 2.0f);
		angle_horizontal += x*ROTATION_SPEED;
		// A vertical step that would leave the range 0 to 180 is dropped whole rather than
		// clamped, so the camera can stop short of the limit.
		if(angle_vertical+y*ROTATION_SPEED <= 180 && angle_vertical+y*ROTATION_SPEED >= 0)
			angle_vertical += y*ROTATION_SPEED;
	}
	/**
	 * Control of camera with mouse<br>
	 * Z and S or mouse on top and bottom of windows moving up and down<br>
	 * Q and D or mouse on right or left of windows moving right and left<br>
	 * @param MOVE_SPEED moving speed of camera
	 * @param ROTATION_SPEED rotation speed of camera
	 */
	public static void MouseCamera(float MOVE_SPEED, float ROTATION_SPEED)
	{
		// Moves along world axes, not the view direction. The top and bottom 8-pixel bands or Z/S
		// change y, and the left and right bands or Q/D change z. The band tests ignore
		// disable_move; only the key tests honor it.
		if((Mouse.getY() >= Display.getHeight() - 8) || (Input.GetKey(Keyboard.KEY_Z) && !disable_move))
			position.y += MOVE_SPEED;
		if((Mouse.getY() <= 8) || (Input.GetKey(Keyboard.KEY_S) && !disable_move))
			position.y -= MOVE_SPEED;
		if((Mouse.getX() <= 8) || (Input.GetKey(Keyboard.KEY_Q) && !disable_move))
			position.z -= MOVE_SPEED;
		if((Mouse.getX() >= Display.getWidth() - 8) || (Input.GetKey(Keyboard.KEY_D) && !disable_move))
			position.z += MOVE_SPEED;
		// Any non-zero wheel value becomes plus or minus 2 (120 / 60 = 2, -1 / 0.5 = -2). So one
		// wheel report moves x by two MOVE_SPEED steps, whatever its size.
		float w = Mouse.getDWheel();
		if(w != 0)
			w /= Math.abs(w)/2;
		position.x += MOVE_SPEED*w;
	}
}
