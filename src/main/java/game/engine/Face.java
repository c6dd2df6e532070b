/*
 * Holds a polygon's vertex array and one face normal taken from its vertices at construction.
 * GetEdges turns the vertex order into a closed loop of position pairs.
 */
package game.engine;

public class Face
{
	private Vertex[] vertices;
	private Vector3f normal;

	public Face(Vertex[] vertices)
	{
		this.vertices = vertices;
		normal = new Vector3f(0.0f, 0.0f, 0.0f);
		for(Vertex v : vertices)
		{
			if(v != null)
			{
				if(!normal.IsEqual((v.GetNormal())))
				{
					normal = v.GetNormal();
				}
			}
		}
	}

	public Vertex[] GetVertices()
	{
		return vertices;
	}
	public void SetVertices(Vertex[] vertices)
	{
		this.vertices = vertices;
	}

	public Vertex GetVertex(int index)
	{
		return vertices[index];
	}
	public void SetVertex(Vertex vertex, int index)
	{
		vertices[index] = vertex;
	}

	public Vector3f GetNormal()
	{
		return normal;
	}

	/**
	 * A triangle gives edges 0 to 1, 1 to 2 and 2 to 0. SetVertices and SetVertex leave the stored
	 * normal unchanged.
	 */
	public Vector3f[][] GetEdges()
	{
		Vector3f[][] edge = new Vector3f[vertices.length][2];
		for(int i = 0; i < vertices.length; i++)
		{
			if(i != vertices.length - 1)
			{
				edge[i][0] = vertices[i].GetPosition();
				edge[i][1] = vertices[i+1].GetPosition();
			}
			else
			{
				edge[i][0] = vertices[i].GetPosition();
				edge[i][1] = vertices[0].GetPosition();
			}
		}
		return edge;
	}
}
