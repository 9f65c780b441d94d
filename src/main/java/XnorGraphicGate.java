import java.awt.Graphics;

/**
 * Workspace gate for XNOR: the constructor sets the type and image path, then loads and draws the
 * image.
 */
class XnorGraphicGate extends GraphicGate{
    XnorGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        gateType = defs.XNOR;
        imageLocation = "images/xnor_gate.gif";
        loadImage();
        drawImage();        
    }
}
