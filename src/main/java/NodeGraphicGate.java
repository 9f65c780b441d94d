/*
 * Workspace gate for NODE: the constructor sets the type and image path, then loads and draws the
 * image.
 */
import java.awt.Graphics;

class NodeGraphicGate extends GraphicGate
{
    NodeGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        gateType = defs.NODE;
        imageLocation = "images/node_gate.gif";
        loadImage();
        drawImage();        
    }
}
