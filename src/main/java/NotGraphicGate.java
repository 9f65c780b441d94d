/*
 * Workspace gate for NOT: the constructor sets the type and image path, then loads and draws the
 * image.
 */
import java.awt.Graphics;

class NotGraphicGate extends GraphicGate{
    NotGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        gateType = defs.NOT;
        imageLocation = "images/not_gate.gif";
        loadImage();
        drawImage();        
    }
}
