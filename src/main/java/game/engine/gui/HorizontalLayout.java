/*
 * Arranges elements in one row across the current window by writing their translated rects
 * directly. Apply gives each element without a fixed width an equal share of the width left after
 * gaps and fixed widths. It places the elements left to right with x_space gaps and fills the
 * window height minus y_space above and below. SetRender then keeps these rects unless an element
 * is in a window.
 */
package game.engine.gui;

public class HorizontalLayout{

	protected GUIElement elements[];
	protected boolean fixed_width[];
	protected int x_space;
	protected int y_space;
	protected float width;

	public HorizontalLayout(GUIElement elements[]){

		this.elements = elements;
		
		x_space = 0;
		y_space = 0;
		
		fixed_width = new boolean[elements.length];
	}

	public void Apply(){
		
		SetWidth();
		
		for(int i = 0; i < elements.length; i++){

			// Flexible elements are resized in place; fixed ones keep the width they already have.
			if(!fixed_width[i]){
				elements[i].translated.w = width;
				elements[i].translated.x = GUI.Translate.x + GetWidth(i);
			}else{
				elements[i].translated.x = GUI.Translate.x + GetWidth(i);
			}
			
			elements[i].translated.y = GUI.Translate.y + (y_space * 1);
			elements[i].translated.h = GUI.Translate.h - (y_space * 2);

		}

	}
	
	private void SetWidth(){
		
		float uW = GUI.Translate.w - x_space * (elements.length + 1);
		
		int fixed_count = 0;
		
		for(int i = 0; i < elements.length; i++){
			
			if(fixed_width[i]){
				fixed_count++;
				uW -= elements[i].translated.w;
			}
			
		}
				
		// Example: a window 400 wide with 3 elements, x_space 10 and one fixed at 100 gives (400 -
		// 40 - 100) / 2 = 130 each.
		width = uW / (elements.length - fixed_count);
	}
	
	/**
	 * The x offset of element n is the leading gap plus each earlier element's width and gap;
	 * earlier elements of zero width count as the shared width.
	 */
	private float GetWidth(int lenght){
		float uW = x_space;
		
		for(int i = 0; i < lenght; i++){
			if(elements[i].translated.w == 0){
				uW += width + x_space;
			}else{
				uW += elements[i].translated.w + x_space;
			}
		}
		
		return uW;
	}

	public void FixedWidth(int element){
		fixed_width[element] = true;
	}
	
	public void SetXSpace(int x_space){
		this.x_space = x_space;
	}
	
	public void SetYSpace(int y_space){
		this.y_space = y_space;
	}

}
