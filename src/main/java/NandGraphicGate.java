import java.awt.Graphics;

class NandGraphicGate extends GraphicGate{
    NandGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        // Type 1 is the NAND code used by Tool and Workspace.addObject.
        gateType = 1;
        imageLocation = "images/nand_gate.gif";
        loadImage();
        drawImage();        
    }
}
