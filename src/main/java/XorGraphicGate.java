import java.awt.Graphics;

class XorGraphicGate extends GraphicGate{
    XorGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        // Type 4 is the XOR code used by Tool and Workspace.addObject.
        gateType = 4;
        imageLocation = "images/xor_gate.gif";
        loadImage();
        drawImage();        
    }
}
