import java.awt.Graphics;

/**
 * Workspace gate for XOR: the constructor sets the type and image path, then loads and draws the
 * image.
 */
class XorGraphicGate extends GraphicGate{
    XorGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        gateType = defs.XOR;
        imageLocation = "images/xor_gate.gif";
        loadImage();
        drawImage();        
    }
}
