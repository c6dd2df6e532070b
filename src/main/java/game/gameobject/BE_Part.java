/*
 * A building-editor part: a mesh textured from one tile of the TEXTURE_MAP atlas. It sits on the
 * editor plane at BuildingEditor.HEIGHT. Hovering arms it; left-drag moves it on a 0.25 grid and
 * right-drag resizes it. While dragging, it holds the raycast lock and reports itself and its tile
 * to BuildingEditor. A tile chosen through SetUVTile only shows after SetUV shifts the texture
 * coordinates.
 */
package game.gameobject;

import game.engine.Camera;
import game.engine.FullVertices;
import game.engine.Input;
import game.engine.MathUtilities;
import game.engine.Physics;
import game.engine.Vector2f;
import game.engine.Vector3f;
import game.engine.gameobject.Mesh;
import game.settings.Graphics;

public class BE_Part extends Mesh {
	
	public static final int TILE_SIZE = 32;

	/**
	 * Kept at four times the rendered scale, hence (1, 1, 1) for the starting mesh scale of 0.25.
	 */
	private Vector3f secondary_scale;
	private boolean move;
	private int x_tile, y_tile;
	private int ux_tile, uy_tile;

	public BE_Part(String obj) {

		secondary_scale = new Vector3f(1, 1, 1);
		x_tile = 0;
		y_tile = 0;
		ux_tile = 0;
		uy_tile = 0;
		
		Position = new Vector3f(-0.25f, BuildingEditor.HEIGHT, 0);

		SetRenderingMode(RENDER_TRIANGLES);

		// The atlas dimensions divided by TILE_SIZE give the tile counts used to map the model's
		// UVs into one tile.
		FullVertices fv = Mesh.LoadOBJ("res/mesh/" + obj + ".obj",
				Graphics.Get("TEXTURE_MAP").GetImage().getWidth() / TILE_SIZE,
				Graphics.Get("TEXTURE_MAP").GetImage().getHeight() / TILE_SIZE);

		SetVertices(fv.GetVetices());
		SetIndices(fv.GetIndices());

		SetTexture(Graphics.Get("TEXTURE_MAP"));
		SetShader("mouse_over");

		SetScale(new Vector3f(0.25f, 0.25f, 0.25f));

		SetRender(true);

		Generate();
	}

	public void Start() {

	}

	public void Update() {

		// The move flag stays set from hover until both mouse buttons are up, so a drag continues
		// after the cursor leaves the part.
		if (Physics.Raycast(this, 12, 0.05f))
			move = true;

		SetUniform("mouse_over", move);

		if (move && Input.GetMouse(0)){

			BuildingEditor.part_clicked = this;
			BuildingEditor.x_tile = ux_tile;
			BuildingEditor.y_tile = uy_tile;
			BuildingEditor.RefreshColor();

			Physics.SetRaycastLock(true, this);
			// The cursor ray is intersected with the editor plane, and each axis is snapped to
			// 0.25.
			Vector3f pos = MathUtilities.GetVectorForY(Camera.mouse_math, Camera.mouse_position, BuildingEditor.HEIGHT);
			pos.x = MathUtilities.Round(pos.x, 0.25f);
			pos.y = MathUtilities.Round(pos.y, 0.25f);
			pos.z = MathUtilities.Round(pos.z, 0.25f);
			Position = pos;
			
		}
		
		if (move && Input.GetMouse(1)) {
			
			Physics.SetRaycastLock(true, this);
			Vector3f sca = MathUtilities.GetVectorForY(Camera.mouse_math, Camera.mouse_position, BuildingEditor.HEIGHT);
			// The new size is the snapped cursor offset times 4, with y adding 1. Example:
			// Position.x 0.5 and a cursor at 1.25 give 3, so the rendered x scale becomes 0.75. A
			// zero on any axis leaves the scale unchanged.
			sca.x = (MathUtilities.Round(sca.x, 0.25f) - Position.x) * 4;
			sca.y = (MathUtilities.Round(sca.y, 0.25f) - Position.y) * 4 + 1;
			sca.z = (MathUtilities.Round(sca.z, 0.25f) - Position.z) * 4;

			if (sca.x != 0 && sca.y != 0 && sca.z != 0) {

				secondary_scale = sca;

				SetScale(new Vector3f(secondary_scale.x / 4,
						secondary_scale.y / 4, secondary_scale.z / 4));

				Generate();

			}

		}

		if (move && !Input.GetMouse(0)
				&& !Input.GetMouse(1)) {
			Physics.SetRaycastLock(false, this);
			move = false;
		}

	}

	public void SetUV() {

		for (int i = 0; i < GetVertices().size(); i++) {

			// The offset is the tile difference times one tile's UV width. With a 256-pixel atlas
			// there are 8 tiles, so going from tile 1 to tile 3 adds 0.25.
			float dx = (ux_tile - x_tile)
					* (1.0f / (Graphics.Get("TEXTURE_MAP").GetImage()
							.getWidth() / TILE_SIZE));
			float dy = (uy_tile - y_tile)
					* (1.0f / (Graphics.Get("TEXTURE_MAP").GetImage()
							.getHeight() / TILE_SIZE));

			Vector2f uv = new Vector2f(GetVertex(i).GetTexCoord().x + dx, GetVertex(i).GetTexCoord().y + dy);

			GetVertex(i).SetTexCoord(uv);

		}

		// The applied tile is recorded so the next SetUV shifts only by the new difference.
		this.x_tile = ux_tile;
		this.y_tile = uy_tile;

		Generate();
	}

	public void GUI() {

	}

	public Vector3f GetSecondaryScale() {
		return secondary_scale;
	}
	/**
	 * Stores the wanted tile only; SetUV must run afterwards to move the texture coordinates.
	 */
	public void SetUVTile(int ux_tile, int uy_tile){
		
		this.ux_tile = ux_tile;
		this.uy_tile = uy_tile;
		
	}

}
