/*
 * Workspace gate for OR: the constructor sets the type and image path, then loads and draws the
 * image.
 */
import java.awt.Graphics;

class OrGraphicGate extends GraphicGate{
    OrGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        gateType = defs.OR;
        imageLocation = "images/or_gate.gif";
        loadImage();
        drawImage();        
    }
}
