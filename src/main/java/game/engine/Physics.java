package game.engine;

import game.engine.gameobject.Mesh;

/**
 * <b>Physics:</b></br>
 * Class used for physics related functionality.</br>
 * </br>
 * You can use it for <code>Raycast</code>, <code>SphereRaycast</code>, ect.
 */
public class Physics {
	
	/**
	 * Shared across every Raycast call: the nearest hit distance so far, the mesh that holds it,
	 * and whether that mesh is locked. A stored distance of 0 also means no hit yet, so a hit at
	 * distance 0 can be taken over by any mesh.
	 */
	private static float raycast_nearest;
	private static Mesh raycast_nearest_mesh;
	private static boolean raycast_lock;
	
	/**Use this function to do a raycast towards your face of choice. (casts from the camera)
	 * @param mesh Mesh Mesh to raycast towards (checks its hitbox faces).
	 * @param maxdistance Float the maximum range.
	 * @param precision Float the precision of the raycast.
	 * @return Boolean if the raycast hits or not.*/
	public static boolean Raycast(Mesh mesh, float maxdistance, float precision) {

		return Raycast(mesh, mesh.GetHitbox(), maxdistance, precision);
	}
	/**Use this function to do a raycast towards your face of choice. (casts from the camera)
	 * @param mesh Mesh whose position offsets the faces.
	 * @param hitbox Face[] Faces to raycast towards.
	 * @param maxdistance Float the maximum range.
	 * @param precision Float the precision of the raycast.
	 * @return Boolean if the raycast hits or not.*/
	public static boolean Raycast(Mesh mesh, Face[] hitbox, float maxdistance, float precision) {
		
		boolean in_mesh = true;

		// Samples points along the ray from the camera in steps of precision. For example,
		// maxdistance 10 and precision 0.5 give 20 samples. precision must be above 0 or the loop
		// never ends.
		for (float i = 0; i < maxdistance; i += precision) {

			Vector3f raw_ray = new Vector3f(Camera.mouse_position.x + Camera.mouse_math.x * i, Camera.mouse_position.y + Camera.mouse_math.y * i, Camera.mouse_position.z + Camera.mouse_math.z * i);
			
			// Reset for each sample. A point counts as inside only when it lies behind every face
			// plane.
			in_mesh = true;
			
			for (Face face : hitbox) {
				
				Vector3f normal = face.GetNormal();

				Vector3f origin = new Vector3f(face.GetVertex(0).GetPosition().x + mesh.Position.x, face.GetVertex(0).GetPosition().y + mesh.Position.y, face.GetVertex(0).GetPosition().z + mesh.Position.z);

				Vector3f offset = MathUtilities.GetMathCoordinate(origin, raw_ray);

				// A positive dot product means the point is on the side the normal faces, so it is
				// outside.
				if (MathUtilities.GetDot(normal, MathUtilities.Normalize(offset)) > 0) {
					in_mesh = false;
				}
			}
			
			if (in_mesh) {
				
				// While locked, only the locked mesh can hit, and it always updates the distance.
				if (raycast_nearest_mesh != null && raycast_nearest_mesh.equals(mesh) && raycast_lock) {
					
					raycast_nearest = i;
					
					return true;
				}
				
				// Unlocked, a hit wins when nothing is stored, when it is closer, or when the same
				// mesh hits again.
				if (((raycast_nearest == 0) || (raycast_nearest > i) || (raycast_nearest_mesh == mesh)) && !raycast_lock) {
					
					raycast_nearest = i;
					
					raycast_nearest_mesh = mesh;
					
					return true;
				}
			}
		}

		// Also reached when locked to a different mesh, even if this mesh was hit.
		return false;		
	}
		
	/**Use this function to calculate a sphere raycast, it's a very practical function for complex/meshes.
	 * @param position The position of the sphere.
	 * @param size The size of the sphere.
	 * @param maxdistance The maximum range of the function.
	 * @param precision The precision of the function.
	 * @return Boolean if the raycast hits or not.*/
	public static boolean SphereRaycast(Vector3f position, float size, float maxdistance, float precision) {

		for (float i = 0; i < maxdistance; i += precision) {

			Vector3f raw_ray = new Vector3f(Camera.mouse_position.x + Camera.mouse_math.x * i, Camera.mouse_position.y + Camera.mouse_math.y * i, Camera.mouse_position.z + Camera.mouse_math.z * i);

			if (MathUtilities.GetDistance(position, raw_ray) <= size) {
				
				return true;
			}
		}

		return false;
	}
	
	/**Set the lock of the raycast from the camera, other meshes may have a higher priority when hit, you can lock it so they can't inturupt this specific mesh.
	 * @param lock Boolean if you want to lock it or not.
	 * @param mesh The <code>Mesh</code> which you are going to use with the <code>Raycast()</code> function: <code>Raycast(Mesh mesh, ect.)</code>*/
	public static void SetRaycastLock(boolean lock, Mesh mesh) {

		// Locking applies to whichever mesh is nearest at the time, not to the mesh argument.
		// Unlocking works only through that same mesh.
		if (lock) {

			raycast_lock = true;
		}

		if (!lock && (raycast_nearest_mesh != null && raycast_nearest_mesh.equals(mesh))) {
			
			raycast_lock = false;
		}
	}
}
