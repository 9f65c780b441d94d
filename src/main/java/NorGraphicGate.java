/*
 * Workspace gate for NOR: the constructor sets the type and image path, then loads and draws the
 * image.
 */
import java.awt.Graphics;

class NorGraphicGate extends GraphicGate{
    NorGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        gateType = defs.NOR;
        imageLocation = "images/nor_gate.gif";
        loadImage();
        drawImage();        
    }
}
