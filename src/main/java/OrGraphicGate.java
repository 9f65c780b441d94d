import java.awt.Graphics;

class OrGraphicGate extends GraphicGate{
    OrGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        // Type 2 is the OR code used by Tool and Workspace.addObject.
        gateType = 2;
        imageLocation = "images/or_gate.gif";
        loadImage();
        drawImage();        
    }
}
