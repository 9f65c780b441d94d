import java.awt.Graphics;

class NorGraphicGate extends GraphicGate{
    NorGraphicGate(int theXLoc, int theYLoc, int theID, Macro theMacro, Graphics theG){
        super(theXLoc, theYLoc, theID, theMacro, theG);
        // Type 3 is the NOR code used by Tool and Workspace.addObject.
        gateType = 3;
        imageLocation = "images/nor_gate.gif";
        loadImage();
        drawImage();        
    }
}
