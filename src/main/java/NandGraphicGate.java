/*
 * Workspace gate for NAND: the constructor sets the type and image path, then loads and draws the
 * image.
 */
import java.awt.Graphics;

class NandGraphicGate extends GraphicGate{
    NandGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        gateType = defs.NAND;
        imageLocation = "images/nand_gate.gif";
        loadImage();
        drawImage();        
    }
}
