import java.awt.Graphics;

class XnorGraphicGate extends GraphicGate{
    XnorGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        // Type 5 is the XNOR code used by Tool and Workspace.addObject.
        gateType = 5;
        imageLocation = "images/xnor_gate.gif";
        loadImage();
        drawImage();        
    }
}
