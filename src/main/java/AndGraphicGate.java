/*
 * An AND gate: sets its type and image path, then loads and draws the image.
 */
import java.awt.Graphics;

class AndGraphicGate extends GraphicGate
{
  AndGraphicGate(int x, int y, int id, Macro m, Graphics g)
  {
    super(x,y,id,m,g);
    gateType=defs.AND;
    imageLocation="images/and_gate.gif";
    loadImage();
    drawImage();
  }
}
