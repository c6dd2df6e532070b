/*
 * Holds one vertex's position, color, texture coordinate and normal; setters store and getters
 * return the given references unchanged, and a static method compares two vertices.
 */
package game.engine;

public class Vertex {
    public static final int SIZE = 12;

    private Vector3f position;
    private Color4i color;
    private Vector2f tex_coord;
    private Vector3f normal;

    public Vertex(Vector3f pos, Color4i color, Vector2f tex_coord) {
        this.position = pos;
        this.color = color;
        this.tex_coord = tex_coord;
        // Without a normal argument the normal starts as a zero vector, so it is non-null unless
        // SetNormal later passes null.
        this.normal = new Vector3f(0, 0, 0);
    }

    public Vertex(Vector3f pos, Color4i color, Vector2f tex_coord, Vector3f normal) {
        this.position = pos;
        this.color = color;
        this.tex_coord = tex_coord;
        this.normal = normal;
    }

    public void SetPosition(Vector3f pos) {
        this.position = pos;
    }

    public Vector3f GetPosition() {
        return this.position;
    }

    public void SetColor(Color4i color) {
        this.color = color;
    }

    public Color4i GetColor() {
        return this.color;
    }

    public void SetTexCoord(Vector2f coord) {
        this.tex_coord = coord;
    }

    public Vector2f GetTexCoord() {
        return this.tex_coord;
    }

    public void SetNormal(Vector3f normal) {
        this.normal = normal;
    }

    public Vector3f GetNormal() {
        return this.normal;
    }

    /**
     * Compares position x, y, z, color r, g, b, a and texture x, y with exact ==; normals are
     * ignored, so vertices differing only in normal count as equal. Any null vertex or component
     * throws NullPointerException.
     */
    public static boolean Equals(Vertex u, Vertex v) {
        if (v.GetPosition().x == u.GetPosition().x && v.GetPosition().y == u.GetPosition().y && v.GetPosition().z == u.GetPosition().z 
            && v.GetColor().r == u.GetColor().r && v.GetColor().g == u.GetColor().g && v.GetColor().b == u.GetColor().b && v.GetColor().a == u.GetColor().a
            && v.GetTexCoord().x == u.GetTexCoord().x && v.GetTexCoord().y == u.GetTexCoord().y) {
            return true;
        }
        else {
            return false;
        }
    }
}
