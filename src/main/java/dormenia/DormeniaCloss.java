/*
 * One square cell of a brick that holds the colour it is drawn with. Copying reuses the source's
 * Color, and changeColor lets a whole brick be recoloured.
 */
package dormenia;

import java.awt.Color;
import java.awt.Graphics;

public class DormeniaCloss{

  private Color color;
  
  public DormeniaCloss(Color c){
    this.color=c;
  }
  
  public DormeniaCloss(){
	this(new Color(100, 40, 250));
  }
  
  DormeniaCloss(DormeniaCloss closs){
    this(closs.color);
  }
  
	public void draw(Graphics g, int x, int y, int width) {

		g.setColor(color);
		g.fill3DRect(x, y, width, width, true);
	}
  
  @Override
  public String toString(){
    return "closs";
  }

    void changeColor(Color color) {
        this.color = color;
    }
}
