/*
 * Keeps a CPU-side list of vertices and an index list, uploads them to two OpenGL buffers in
 * Generate, and draws those buffers each frame in Renderer with a per-mesh shader program, a
 * texture and up to four nearby lights. Renderer reads only the uploaded buffers, so edits to
 * vertices, indices or scale show on screen only after Generate runs again. Nothing is drawn until
 * Generate has completed and a texture has been set. GetHitbox instead works from the CPU lists
 * and applies scale and rotation itself. The static helpers read and write a line-based text
 * format and OBJ text, and return FullVertices holding vertex and index lists.
 */
package game.engine.gameobject;

import game.engine.Color4i;
import game.engine.Face;
import game.engine.FullVertices;
import game.engine.GameLevel;
import game.engine.Light;
import game.engine.MathUtilities;
import game.engine.Shader;
import game.engine.Texture;
import game.engine.Vector2f;
import game.engine.Vector3f;
import game.engine.Vertex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.util.vector.Matrix4f;
import org.lwjgl.util.vector.Vector4f;

public abstract class Mesh extends GameObject
{
	/**
	 * Mesh render mode
	 */
	public static final int	RENDER_QUADS			= GL11.GL_QUADS;
	/**
	 * Each value is the raw GL primitive enum that goes straight to glDrawElements. GetHitbox only
	 * understands the triangle and quad modes.
	 */
	public static final int	RENDER_TRIANGLES		= GL11.GL_TRIANGLES;
	public static final int	RENDER_POINTS			= GL11.GL_POINTS;
	public static final int	RENDER_LINES			= GL11.GL_LINES;
	public static final int	RENDER_LINE_STRIP		= GL11.GL_LINE_STRIP;
	public static final int	RENDER_POLYGON			= GL11.GL_POLYGON;
	
	/**
	 * Mesh informations
	 */
	private ArrayList<Vertex> vertices; // used to save vertices data
	/**
	 * Stays 0, the GL_POINTS enum, until SetRenderingMode is called.
	 */
	private int rendering_mode; // integer of current rendering mode
	private Shader shader; // shader class (for drawing)
	private Color4i material_color; // material color of the mesh
	private Texture texture; // texture of the mesh
	/**
	 * Cleared at the start of Generate and set again only after both buffers are uploaded;
	 * Renderer checks it.
	 */
	private boolean is_generated = false; // is the mesh generated or not ?
	/**
	 * Hides the mesh without touching its GPU buffers.
	 */
	private boolean render; // is the mesh to render or not ?
	
	/**
	 * OpenGL VBO attributes
	 */
	private int vbo_id; // vertex buffer object id
	/**
	 * Both ids are 0 until the first Generate; OpenGL ignores deleting buffer 0, so that first
	 * call is harmless.
	 */
	private int vbo_indice; // indices object id
	
	/**
	 * Other informations
	 */
	private boolean loc_set;// shader location is set ?
	/**
	 * Attribute locations are looked up on the first drawn frame, when loc_set is false, and
	 * reused afterwards.
	 */
	private int loc_pos; // shader's position variable addr
	private int loc_col; // shader's color variable addr
	private int loc_tex; // shader's textureCoordinate variable addr
	private int loc_nor; // shader's normal variable addr

	private ArrayList<Integer> indices; // indices of the mesh
	/**
	 * Snapshot of indices.size() taken in Generate and passed to glDrawElements. Indices added
	 * later are not drawn until Generate runs again.
	 */
	private int indices_count; // count of indices
	/**
	 * Baked into the uploaded positions in Generate rather than applied as a GL transform, so
	 * drawing needs another Generate after a change. GetHitbox applies the current scale directly.
	 */
	private Vector3f scale; // scale vector of the mesh
	
	public Mesh()
	{
		// Starts with the default shader, unit scale, zero rotation and opaque white material
		// colour. Position is left for Renderer to default to the origin, and texture stays null,
		// so the mesh draws nothing until SetTexture is called.
		vertices = new ArrayList<Vertex>();
		indices = new ArrayList<Integer>();
		render = true;
		loc_set = false;
		
		SetShader("default");
		
		scale = new Vector3f(1, 1, 1);
		Rotation = new Vector3f(0, 0, 0);
		material_color = new Color4i(255, 255, 255, 255);
	}
	
	@Override
	public abstract void Start();

	@Override
	public abstract void Update();

	@Override
	public abstract void GUI();

	@Override
	public void Renderer()
	{
		// All three conditions must hold, so a generated mesh with no texture is skipped entirely.
		if(is_generated && render && texture != null)
		{
			// The push/pop pair keeps this mesh's translation and rotations from leaking into
			// later draws.
			GL11.glPushMatrix();
			
			if(Position == null) Position = new Vector3f(0, 0, 0);
			
			// move in 3D space
			GL11.glTranslatef(Position.x, Position.y, Position.z);
			
			// rotate on himself
			if(Rotation != null)
			{
				// Rotations are applied X, then Y, then Z, in degrees. GetHitbox builds its matrix
				// in the same order so that faces match what is drawn.
				GL11.glRotatef(Rotation.x, 1, 0, 0);
				GL11.glRotatef(Rotation.y, 0, 1, 0);
				GL11.glRotatef(Rotation.z, 0, 0, 1);
			}
			
			// use shader program
			GL20.glUseProgram(shader.GetProgram());
			
			if(!loc_set)
			{
				loc_pos = GL20.glGetAttribLocation(shader.GetProgram(), "in_position");
				loc_col = GL20.glGetAttribLocation(shader.GetProgram(), "in_color");
				loc_tex = GL20.glGetAttribLocation(shader.GetProgram(), "in_texture_coordinate");
				loc_nor = GL20.glGetAttribLocation(shader.GetProgram(), "in_normal");
				loc_set = true;
			}
			
			GL20.glEnableVertexAttribArray(loc_pos);
			GL20.glEnableVertexAttribArray(loc_col);
			GL20.glEnableVertexAttribArray(loc_tex);
			GL20.glEnableVertexAttribArray(loc_nor);

			GL13.glActiveTexture(GL13.GL_TEXTURE0);
			texture.Bind(true);

			GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vbo_id);

			GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, vbo_indice);

			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);

			// Interleaved layout: position takes 3 floats at offset 0, colour 4 at 3, texture
			// coordinate 2 at 7 and normal 3 at 9, for 12 floats in all. The stride is Vertex.SIZE
			// floats. These offsets must match the put order in Generate, so any change goes in
			// both places.
			GL20.glVertexAttribPointer(loc_pos, 3, GL11.GL_FLOAT, false, Float.BYTES * Vertex.SIZE, 0);
			GL20.glVertexAttribPointer(loc_col, 4, GL11.GL_FLOAT, false, Float.BYTES * Vertex.SIZE, Float.BYTES * 3);
			GL20.glVertexAttribPointer(loc_tex, 2, GL11.GL_FLOAT, false, Float.BYTES * Vertex.SIZE, Float.BYTES * 7);
			GL20.glVertexAttribPointer(loc_nor, 3, GL11.GL_FLOAT, false, Float.BYTES * Vertex.SIZE, Float.BYTES * 9);

			// The sampler is set to unit 0, matching the glActiveTexture(GL_TEXTURE0) call before
			// the bind.
			shader.SendUniform("in_texture", 0);
			
			// render shader light(s)
			ArrayList<Light> lights = new ArrayList<Light>();
			ArrayList<Float> distances = new ArrayList<Float>();
			Light light_to_render[] = new Light[4];
			
			for(int i = 0; i < GameLevel.GetLights().size(); i++)
			{
				if(GameLevel.GetLights().get(GameLevel.GetLights().keySet().toArray()[i]).GetRender())
				{
					Vector3f l_pos = GameLevel.GetLights().get(GameLevel.GetLights().keySet().toArray()[i]).GetPosition();
					float d = (float)MathUtilities.GetDistance(l_pos, Position);
					if(lights.size() != 4)
					{
						lights.add(GameLevel.GetLights().get(GameLevel.GetLights().keySet().toArray()[i]));
						distances.add(d);
					}
					else
					{
						if(distances.get(0) > d)
						{
							lights.set(0, GameLevel.GetLights().get(GameLevel.GetLights().keySet().toArray()[i]));
							distances.set(0, d);
						}
						else if(distances.get(1) > d)
						{
							lights.set(1, GameLevel.GetLights().get(GameLevel.GetLights().keySet().toArray()[i]));
							distances.set(1, d);
						}
						else if(distances.get(2) > d)
						{
							lights.set(2, GameLevel.GetLights().get(GameLevel.GetLights().keySet().toArray()[i]));
							distances.set(2, d);
						}
						else if(distances.get(3) > d)
						{
							lights.set(3, GameLevel.GetLights().get(GameLevel.GetLights().keySet().toArray()[i]));
							distances.set(3, d);
						}
					}
				}
			}
			
			// Slots beyond lights.size() stay null, and the loop below sends nothing for them this
			// frame.
			if(lights.size() > 0)
			{
				light_to_render[0] = lights.get(0);
			}
			if(lights.size() > 1)
			{
				light_to_render[1] = lights.get(1);
			}
			if(lights.size() > 2)
			{
				light_to_render[2] = lights.get(2);
			}
			if(lights.size() > 3)
			{
				light_to_render[3] = lights.get(3);
			}
			
			for(int i = 0; i < light_to_render.length; i++)
			{
				if(light_to_render[i] != null)
				{
					shader.SendUniform("in_light[" + i + "]", light_to_render[i]);
				}
			}
			// All spot lights are sent in keySet order, with no filtering by distance or render
			// flag.
			for(int i = 0; i < GameLevel.GetSpotLights().size(); i++)
			{
				shader.SendUniform("in_spot_light[" + i + "]", GameLevel.GetSpotLights().get(GameLevel.GetSpotLights().keySet().toArray()[i]));
			}
			
			// send uniform(s) to the shader
			if(shader.GetUniform() != null) for(String uniform : shader.GetUniform().keySet())
			{
				shader.SendUniform(uniform, shader.GetUniform().get(uniform));
			}
			
			if(Position != null)
			{
				shader.SendUniform("go_position", Position);
			}
			
			if(material_color != null) shader.SendUniform("material_color", material_color);
			
			// Draws indices_count indices from the bound element buffer, starting at offset 0. The
			// mode decides how they group; for example, 6 indices in RENDER_TRIANGLES give two
			// triangles.
			GL11.glDrawElements(rendering_mode, indices_count, GL11.GL_UNSIGNED_INT, 0L);

			GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, 0);
			
			GL20.glUseProgram(0);
			
			texture.Bind(false);
			
			GL11.glPopMatrix();
		}
	}
	
	/**
	 * Generate the specified mesh
	 */
	public void Generate()
	{
		is_generated = false;
			
		// Old buffers are deleted before new ones are created, so repeated calls do not pile up
		// GPU buffers.
		GL15.glDeleteBuffers(vbo_id);
		GL15.glDeleteBuffers(vbo_indice);
		vbo_id = 0;
		vbo_indice = 0;
		
		// injection of vertices in buffer
		FloatBuffer verticesBuffer = BufferUtils.createFloatBuffer(vertices.size() * Vertex.SIZE);
		for (int i = 0; i < vertices.size(); i++)
		{
			verticesBuffer.put(vertices.get(i).GetPosition().GetFloat()[0] * scale.x);
			verticesBuffer.put(vertices.get(i).GetPosition().GetFloat()[1] * scale.y);
			verticesBuffer.put(vertices.get(i).GetPosition().GetFloat()[2] * scale.z);
			verticesBuffer.put(vertices.get(i).GetColor().GetFloat());
			verticesBuffer.put(vertices.get(i).GetTexCoord().GetFloat());
			verticesBuffer.put(vertices.get(i).GetNormal().GetFloat());
		}
		// flip sets the limit to the amount written and the position back to 0, so glBufferData
		// uploads exactly the written data.
		verticesBuffer.flip();
		
		indices_count = indices.size();
		IntBuffer indicesBuffer = BufferUtils.createIntBuffer(indices_count);
		for(int i = 0; i < indices.size(); i++)
			indicesBuffer.put(indices.get(i));
		indicesBuffer.flip();
		
		// initialization of vbo
		vbo_id = GL15.glGenBuffers();
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vbo_id);
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, verticesBuffer, GL15.GL_STATIC_DRAW);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);

		vbo_indice = GL15.glGenBuffers();
		GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, vbo_indice);
		GL15.glBufferData(GL15.GL_ELEMENT_ARRAY_BUFFER, indicesBuffer, GL15.GL_STATIC_DRAW);
		GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, 0);
		
		is_generated = true;
	}
	
	/**
	 * Set the rendering mode of the mesh
	 * @param mode - RENDER_***
	 */
	public void SetRenderingMode(final int mode)
	{
		this.rendering_mode = mode;
	}
	
	/**
	 * Set the shader that the mesh will use
	 * @param name - NAME of the shader
	 */
	public void SetShader(final String name)
	{
		// The previous program is deleted before the new one is compiled. The constructor's first
		// call finds shader null and deletes nothing. Sources come from res/shaders/<name>.vertex
		// and .fragment; for example, "default" reads res/shaders/default.vertex.
		if(this.shader != null) GL20.glDeleteProgram(this.shader.GetProgram());
		this.shader = new Shader();
		this.shader.AttachShader("res/shaders/" + name + ".vertex", GL20.GL_VERTEX_SHADER);
		this.shader.AttachShader("res/shaders/" + name + ".fragment", GL20.GL_FRAGMENT_SHADER);
		this.shader.Compile();
	}
	
	/**
	 * Set a shader's uniform as a Object
	 * @param name - NAME of the uniform
	 * @param value - VALUE of the uniform
	 */
	public void SetUniform(final String name, final Object value)
	{
		this.shader.SetUniform(name, value);
	}
	
	/**
	 * Set the mesh's texture
	 * @param texture - Texture for the mesh
	 */
	public void SetTexture(final Texture texture)
	{
		this.texture = texture;
	}
	
	/**
	 * Get all the mesh's faces
	 */
	public Face[] GetHitbox()
	{
		// Uses 3 vertices per face for triangles and 4 for quads; any other mode gives an empty
		// array. The face count uses integer division, so 10 indices in triangle mode give 3 faces
		// and the last index is ignored.
		Face hitbox[] = null;
		int vertices_n = 0; // number of vertices per face
		if(rendering_mode == RENDER_TRIANGLES) vertices_n = 3;
		if(rendering_mode == RENDER_QUADS) vertices_n = 4;
		
		hitbox = new Face[vertices_n == 0 ? 0 : indices.size() / vertices_n];
		
		for(int i = 0; i < hitbox.length; i++)
		{
			Vertex face_vertices[] = new Vertex[vertices_n];
			for(int n = 0; n < vertices_n; n++)
			{
				Vertex vt = vertices.get(indices.get(n + i * vertices_n));
				Vector3f u = vt.GetPosition();
				// Each position is scaled and then rotated, but not translated by Position, so the
				// faces are in mesh-local space. Colour, texture coordinate and normal are copied
				// unrotated.
				Vector3f v = new Vector3f(u.x * scale.x, u.y * scale.y, u.z * scale.z);
				
				Matrix4f transMat = new Matrix4f();
				transMat.rotate((float)Math.toRadians(Rotation.x), new org.lwjgl.util.vector.Vector3f(1, 0, 0));
				transMat.rotate((float)Math.toRadians(Rotation.y), new org.lwjgl.util.vector.Vector3f(0, 1, 0));
				transMat.rotate((float)Math.toRadians(Rotation.z), new org.lwjgl.util.vector.Vector3f(0, 0, 1));

				Vector4f vR = new Vector4f(v.x, v.y, v.z, 1);
				Matrix4f.transform(transMat, vR, vR);
				
				face_vertices[n] = new Vertex(new Vector3f(vR.x, vR.y, vR.z), vt.GetColor(), vt.GetTexCoord(), vt.GetNormal());
			}
			hitbox[i] = new Face(face_vertices);
		}
		
		return hitbox;
	}
	
	/**
	 * Get the texture of the mesh
	 */
	public Texture GetTexture()
	{
		return texture;
	}
	
	/**
	 * Add a vertex to the mesh
	 * @param vertex - VERTEX to add
	 */
	public void AddVertex(Vertex vertex)
	{
		vertices.add(vertex);
	}

	/**
	 * Remove a vertex to the mesh
	 * @param vertex - VERTEX to remove
	 */
	public void RemoveVertex(Vertex vertex)
	{
		// Removes the first equal vertex and leaves indices untouched, so every index past the
		// removed position now refers to the next vertex.
		vertices.remove(vertex);
	}
	
	/**
	 * Append an index to the mesh's indices
	 * @param i - INDEX of the vertex
	 */
	public void SetNextVertex(final int i)
	{
		// The value is a position in the vertices list; nothing checks its range here.
		indices.add(i);
	}
	public int GetIndicesLength()
	{
		return indices.size();
	}
	public ArrayList<Integer> GetIndices()
	{
		// Returns the live list, so changes made through it change the mesh, though drawing still
		// needs Generate.
		return indices;
	}
	public void SetIndices(ArrayList<Integer> i)
	{
		// Stores the caller's list itself, so later changes the caller makes to that list are seen
		// by the mesh.
		indices = i;
	}
	public void ClearAll()
	{
		// Clears only the CPU lists. The GPU buffers and indices_count keep the old data, so the
		// old geometry is still drawn until Generate runs.
		vertices.clear();
		indices.clear();
	}
	
	/**
	 * If render is true, the mesh will be rendered
	 * @param bool - RENDER or not
	 */
	public void SetRender(final boolean bool)
	{
		render = bool;
	}
	
	public boolean IsGenerated()
	{
		return is_generated;
	}
	public Vector3f GetScale()
	{
		return scale;
	}
	public void SetScale(Vector3f scale)
	{
		// Takes effect for drawing at the next Generate, and immediately for GetHitbox.
		this.scale = scale;
	}
	public Vertex GetVertex(int id)
	{
		return vertices.get(id);
	}
	public void ReplaceVertex(Vertex u, Vertex v)
	{
		// Every vertex that Vertex.Equals u becomes v, with count and order kept, so indices stay
		// valid. The list object is replaced, so a list obtained earlier from GetVertices no
		// longer reflects the mesh.
		ArrayList<Vertex> old_vertices = vertices;
		ArrayList<Vertex> new_vertices = new ArrayList<Vertex>();
		for(Vertex vertex : old_vertices)
		{
			if(Vertex.Equals(u, vertex)) new_vertices.add(v);
			else new_vertices.add(vertex);
		}
		vertices = new_vertices;
	}
	public void SetVertices(ArrayList<Vertex> ver)
	{
		this.vertices = ver;
	}
	public ArrayList<Vertex> GetVertices()
	{
		return this.vertices;
	}
	
	/**
	 * Save a mesh into the specified file path
	 * @param path - FILE path
	 * @param mesh - MESH to save
	 */
	public static void SaveMesh(String path, Mesh mesh)
	{
		// Writes a "VERTICES :" header, then one "x,y,z;r,g,b,a;u,v" line per vertex, then
		// "INDICES :" and all indices on one comma-separated line with no trailing newline. For
		// example, position (1, 0, 2) is written as 1.0,0.0,2.0. Normals are not written.
		File file = new File(path);
		try
		{
			// A failure here is only printed; FileWriter below still creates or truncates the
			// file.
			file.createNewFile();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		BufferedWriter writer = null;
		try
		{
			writer = new BufferedWriter(new FileWriter(path));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
		try
		{
			// vertices
			writer.write("VERTICES :\n");
		    ArrayList<Vertex> vertices = mesh.GetVertices();
		    for(int i = 0; i < vertices.size(); i++)
		    {
		    	Vector3f pos = vertices.get(i).GetPosition();
		    	Color4i color = vertices.get(i).GetColor();
		    	Vector2f tex = vertices.get(i).GetTexCoord();
		    	writer.write(pos.x + "," + pos.y + "," + pos.z + ";" + color.r + "," + color.g + "," + color.b + "," + color.a + ";" + tex.x + "," + tex.y + "\n");
		    }
		    // indices
		    writer.write("INDICES :\n");
		    ArrayList<Integer> indices = mesh.GetIndices();
		    for(int i = 0; i < indices.size(); i++)
		    {
		    	if(i != 0) writer.write(",");
		    	writer.write(indices.get(i) + "");
		    }
		  
		    writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Load a mesh from specified path
	 * @param path - FILE path
	 * @return FullVertices
	 */
	public static FullVertices LoadMesh(String path)
	{
		// state is 0 before the VERTICES header, 1 while reading vertex lines and 2 while reading
		// index lines. Each header line is checked before the state changes at the bottom of the
		// loop, so headers are never parsed as data. Lines before VERTICES are ignored. Vertices
		// are rebuilt without normals. A missing file yields empty lists.
		int state = 0;
		ArrayList<Vertex> vertices = new ArrayList<Vertex>();
		ArrayList<Integer> indices = new ArrayList<Integer>();
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(path));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return new FullVertices(vertices, indices);
		}
		try
		{
			String line;
		    do
		    {
		    	line = reader.readLine();
		    	if(line == null) break;
		    	if(state == 1 && !line.startsWith("INDICES"))
		    	{
		    		String split_var[] = line.split(";");
		    		String split_v3f[] = split_var[0].split(",");
		    		String split_c4i[] = split_var[1].split(",");
		    		String split_v2f[] = split_var[2].split(",");
		    		Vector3f pos = new Vector3f(Float.parseFloat(split_v3f[0]), Float.parseFloat(split_v3f[1]), Float.parseFloat(split_v3f[2]));
		    		Color4i color = new Color4i(Integer.parseInt(split_c4i[0]), Integer.parseInt(split_c4i[1]), Integer.parseInt(split_c4i[2]), Integer.parseInt(split_c4i[3]));
		    		Vector2f tex = new Vector2f(Float.parseFloat(split_v2f[0]), Float.parseFloat(split_v2f[1]));
		    		vertices.add(new Vertex(pos, color, tex));
		    	}
		    	if(state == 2)
		    	{
		    		if(line != null)
		    		{
		    			String split[] = line.split(",");
		    			for(int i = 0; i < split.length; i++)
		    				indices.add(Integer.parseInt(split[i]));
		    		}
		    	}
		    	if(state == 0 && line.startsWith("VERTICES")) state = 1;
		    	if(state == 1 && line.startsWith("INDICES")) state = 2;
		    } while (line != null);
		    reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return new FullVertices(vertices, indices);
	}
	
	/**
	 * Load a obj from specified path
	 * @param path - FILE path
	 * @return FullVertices
	 */
	public static FullVertices LoadOBJ(String path)
	{
		// Divisors of 1 leave the UVs unchanged.
		return LoadOBJ(path, 1f, 1f);
	}
	
	/**
	 * Load a obj from specified path
	 * @param path - FILE path
	 * @param uv_divide_x - Divide texture UV x
	 * @param uv_divide_y - Divide texture UV y
	 * @return FullVertices
	 */
	public static FullVertices LoadOBJ(String path, float uv_divide_x, float uv_divide_y)
	{
		// The v, vt and vn lines fill lookup lists. Each corner of an f line then builds a new
		// Vertex, and its index is simply its own position, so indices run 0, 1, 2 and so on with
		// no sharing. Faces are not triangulated: a four-corner face adds four vertices, so the
		// rendering mode must match the face size. Other line types are ignored.
		ArrayList<Vertex> vertices = new ArrayList<Vertex>();
		ArrayList<Vector3f> position = new ArrayList<Vector3f>();
		ArrayList<Color4i> colors = new ArrayList<Color4i>();
		ArrayList<Vector2f> texture = new ArrayList<Vector2f>();
		ArrayList<Vector3f> normal = new ArrayList<Vector3f>();
		ArrayList<Integer> indices = new ArrayList<Integer>();
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(path));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return new FullVertices(vertices, indices);
		}
		try
		{
			String line;
		    do
		    {
		    	line = reader.readLine();
		    	if(line != null && line.startsWith("v "))
		    	{
		    		// Lines are split on single spaces, so repeated spaces produce empty tokens
		    		// that fail to parse. Four extra integers after x y z are read as an RGBA
		    		// colour, the form SaveOBJ writes when color is true.
		    		String[] split = line.split(" ");
		    		Vector3f pos = new Vector3f(Float.parseFloat(split[1]), Float.parseFloat(split[2]), Float.parseFloat(split[3]));
		    		Color4i color = new Color4i(255, 255, 255, 255);
		    		if(split.length > 4)
		    		{
		    			color = new Color4i(Integer.parseInt(split[4]), Integer.parseInt(split[5]), Integer.parseInt(split[6]), Integer.parseInt(split[7]));
		    		}
		    		position.add(pos);
		    		colors.add(color);
		    	}
		    	if(line != null && line.startsWith("vt "))
		    	{
		    		String[] split = line.split(" ");
		    		// For example, u = 0.5 with uv_divide_x = 2 is stored as 0.25.
		    		Vector2f tex = new Vector2f(Float.parseFloat(split[1]) / uv_divide_x, Float.parseFloat(split[2]) / uv_divide_y);
		    		texture.add(tex);
		    	}
		    	if(line != null && line.startsWith("vn "))
		    	{
		    		String[] split = line.split(" ");
		    		Vector3f norm = new Vector3f(Float.parseFloat(split[1]), Float.parseFloat(split[2]), Float.parseFloat(split[3]));
		    		normal.add(norm);
		    	}
		    	if(line != null && line.startsWith("f "))
		    	{
		    		String[] split = line.split(" ");
		    		for(int i = 0; i < split.length - 1; i++)
		    		{
		    			// OBJ indices are 1-based, so each is reduced by 1. For "f 1/2/3 ..." the
		    			// first corner takes position[0], texture[1] and normal[2]. A corner like
		    			// "4//6" gets UV (0, 0), and a corner with no normal field gets a zero
		    			// normal.
		    			Vector3f pos = position.get(Integer.parseInt(split[i + 1].split("/")[0]) - 1);
		    			Color4i clr = colors.get(Integer.parseInt(split[i + 1].split("/")[0]) - 1);
		    			String slot[] = split[i + 1].split("/");
		    			Vector2f tex = slot.length > 1 && !slot[1].isEmpty() ? texture.get(Integer.parseInt(slot[1]) - 1) : new Vector2f(0, 0);
		    			Vector3f nor = slot.length > 2 ? normal.get(Integer.parseInt(slot[2]) - 1) : new Vector3f(0, 0, 0);
		    			vertices.add(new Vertex(pos, clr, tex, nor));
		    			indices.add(indices.size());
		    		}
		    	}
		    } while (line != null);
		    reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return new FullVertices(vertices, indices);
	}
	
	/**
	 * Load a obj from a string
	 * @param data - OBJ data
	 * @param uv_divide_x - Divide texture UV x
	 * @param uv_divide_y - Divide texture UV y
	 * @return FullVertices
	 */
	public static FullVertices LoadOBJAsString(String data, float uv_divide_x, float uv_divide_y)
	{
		// Same parsing as LoadOBJ, but it reads the lines from the given text instead of a file.
		ArrayList<Vertex> vertices = new ArrayList<Vertex>();
		ArrayList<Vector3f> position = new ArrayList<Vector3f>();
		ArrayList<Color4i> colors = new ArrayList<Color4i>();
		ArrayList<Vector2f> texture = new ArrayList<Vector2f>();
		ArrayList<Vector3f> normal = new ArrayList<Vector3f>();
		ArrayList<Integer> indices = new ArrayList<Integer>();
		BufferedReader reader = null;
		reader = new BufferedReader(new StringReader(data));
		try
		{
			String line;
		    do
		    {
		    	line = reader.readLine();
		    	if(line != null && line.startsWith("v "))
		    	{
		    		String[] split = line.split(" ");
		    		Vector3f pos = new Vector3f(Float.parseFloat(split[1]), Float.parseFloat(split[2]), Float.parseFloat(split[3]));
		    		Color4i color = new Color4i(255, 255, 255, 255);
		    		if(split.length > 4)
		    		{
		    			color = new Color4i(Integer.parseInt(split[4]), Integer.parseInt(split[5]), Integer.parseInt(split[6]), Integer.parseInt(split[7]));
		    		}
		    		position.add(pos);
		    		colors.add(color);
		    	}
		    	if(line != null && line.startsWith("vt "))
		    	{
		    		String[] split = line.split(" ");
		    		Vector2f tex = new Vector2f(Float.parseFloat(split[1]) / uv_divide_x, Float.parseFloat(split[2]) / uv_divide_y);
		    		texture.add(tex);
		    	}
		    	if(line != null && line.startsWith("vn "))
		    	{
		    		String[] split = line.split(" ");
		    		Vector3f norm = new Vector3f(Float.parseFloat(split[1]), Float.parseFloat(split[2]), Float.parseFloat(split[3]));
		    		normal.add(norm);
		    	}
		    	if(line != null && line.startsWith("f "))
		    	{
		    		String[] split = line.split(" ");
		    		for(int i = 0; i < split.length - 1; i++)
		    		{
		    			Vector3f pos = position.get(Integer.parseInt(split[i + 1].split("/")[0]) - 1);
		    			Color4i clr = colors.get(Integer.parseInt(split[i + 1].split("/")[0]) - 1);
		    			String slot[] = split[i + 1].split("/");
		    			Vector2f tex = slot.length > 1 && !slot[1].isEmpty() ? texture.get(Integer.parseInt(slot[1]) - 1) : new Vector2f(0, 0);
		    			Vector3f nor = slot.length > 2 ? normal.get(Integer.parseInt(slot[2]) - 1) : new Vector3f(0, 0, 0);
		    			vertices.add(new Vertex(pos, clr, tex, nor));
		    			indices.add(indices.size());
		    		}
		    	}
		    } while (line != null);
		    reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return new FullVertices(vertices, indices);
	}
	
	/**
	 * Save a vertices data into the specified file path
	 * @param vertices - VERTICES ArrayList to save
	 * @param indices - INDICES ArrayList to save
	 * @param path - FILE path
	 * @param color - If color to save or not ?
	 */
	public static void SaveOBJ(ArrayList<Vertex> vertices, ArrayList<Integer> indices, String path, boolean color)
	{
		// Writes one v, vt and vn line per vertex in list order, so vertex k's position, UV and
		// normal all sit at 1-based index k+1. That is why every face corner is written as i/i/i.
		File file = new File(path);
		try
		{
			file.createNewFile();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		BufferedWriter writer = null;
		try
		{
			writer = new BufferedWriter(new FileWriter(path));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
		try
		{
			// vertices
		    for(Vertex v : vertices)
		    {
		    	if(!color) writer.write("v " + v.GetPosition().x + " " + v.GetPosition().y + " " + v.GetPosition().z + "\n");
		    	else writer.write("v " + v.GetPosition().x + " " + v.GetPosition().y + " " + v.GetPosition().z + " " + v.GetColor().r + " " + v.GetColor().g + " " + v.GetColor().b + " " + v.GetColor().a + "\n");
		    }
		    for(Vertex v : vertices)
		    {
		    	writer.write("vt " + v.GetTexCoord().x + " " + v.GetTexCoord().y + "\n");
		    }
		    for(Vertex v : vertices)
		    {
		    	writer.write("vn " + v.GetNormal().x + " " + v.GetNormal().y + " " + v.GetNormal().z + "\n");
		    }
		    
		    // ni counts corners 0 to 2 of the current face. The checks run in the order 2, 1, 0 so
		    // that each index advances ni by only one step per iteration. For example, indices [0,
		    // 1, 2] produce "f 1/1/1 2/2/2 3/3/3". A count not divisible by 3 leaves an unfinished
		    // f line.
		    int ni = 0;
		    for(Integer i : indices)
		    {
		    	// Changes only the local boxed value to 1-based; the list itself is unchanged.
		    	i++;
		    	if(ni == 2)
		    	{
		    		writer.write(i + "/" + i + "/" + i + "\n");
		    		ni = 3;
		    	}
		    	if(ni == 1)
		    	{
		    		writer.write(i + "/" + i + "/" + i + " ");
		    		ni = 2;
		    	}
		    	if(ni == 0)
		    	{
		    		writer.write("f " + i + "/" + i + "/" + i + " ");
		    		ni = 1;
		    	}
		    	if(ni == 3) ni = 0;
		    }
		    
		    writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public void SetMaterialColor(Color4i color)
	{
		// Sent as the material_color uniform on every draw; null skips sending it.
		material_color = color;
	}
	
	public Color4i GetMaterialColor()
	{
		return material_color;
	}
}
