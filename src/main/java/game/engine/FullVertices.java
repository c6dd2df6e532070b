/*
 * Pairs a vertex list with an index list and holds both by reference, so the caller's later
 * changes show through. Neither setter checks that the indices fit the vertices.
 */
package game.engine;

import java.util.ArrayList;

public class FullVertices
{
	private ArrayList<Vertex> vertices;
	private ArrayList<Integer> indices;

	public FullVertices(ArrayList<Vertex> vertices, ArrayList<Integer> indices)
	{
		this.vertices = vertices;
		this.indices = indices;
	}

	public void SetVertices(ArrayList<Vertex> vertices)
	{
		this.vertices = vertices;
	}
	public ArrayList<Vertex> GetVetices()
	{
		return vertices;
	}

	public void SetIndices(ArrayList<Integer> indices)
	{
		this.indices = indices;
	}
	public ArrayList<Integer> GetIndices()
	{
		return indices;
	}
}
