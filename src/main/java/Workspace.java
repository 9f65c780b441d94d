/*
 * Draws and edits the circuit on a fixed-size panel through an off-screen image. buffer must run
 * before any drawing, because every draw method writes through the field g. Gates live in gates,
 * and macro groups live in macros. addObject creates a graphic gate of the requested type, connect
 * and disconnect wire one gate's output to another's input pins, and the move and remove methods
 * keep each macro together. Edits set stateChange; the next paint then clears the image, redraws
 * every gate and wire, outlines the macros in red and copies the image to the screen.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

class Workspace extends Panel{
    
    /**
     * Off-screen image, null until buffer() runs. g is its Graphics, and it is the target of all
     * drawing here.
     */
    Image buffer;
    Graphics g;
    int width, height;

    /**
     * Gates in creation order. Redrawing follows this order, and getObjectAtLoc scans it from the
     * end.
     */
    Vector gates = new Vector();
    Vector macros = new Vector();
    /**
     * stateChange tells the next paint to clear and rebuild the whole image.
     */
    boolean stateChange = false, calculate = false;
        
    Workspace(int width, int height){
        setBackground(Color.gray);
        this.width = width;
        this.height = height;
        this.setSize(new Dimension(this.width, this.height));
    }
    
    public Object addObject(int gateID, int gateType, int xLoc, int yLoc, Object theMacro, int inputID){
    	// Clamp the position to the panel. With width 400, an xLoc of 10 becomes 28 and an xLoc of
    	// 390 becomes 373; yLoc is held to 16 through height - 15.
    	if(xLoc < 28){
    		xLoc = 28;
    	} else if (xLoc > (width - 27)){
    		xLoc = width - 27;
    	}
    	if(yLoc < 16){
    		yLoc = 16;
    	} else if (yLoc > (height - 15)){
    		yLoc = height - 15;
    	}
        Macro macro = (Macro) theMacro;
        if(macro != null){
            // The first gate of a macro sets a box 5 pixels around its 56-by-32 area. For example,
            // a gate at (100,50) gives left 95, right 161, top 45 and bottom 87.
            if(!macros.contains(macro)){ 
        	macros.addElement(macro);
        	macro.setLeftSide(xLoc - 5);
        	macro.setRightSide(xLoc + 56 + 5);
        	macro.setTop(yLoc - 5);
        	macro.setBottom(yLoc + 32 + 5);
	    }
	    // Later gates only widen the box. A second gate at x 200 has 200 + 56 = 256, which is more
	    // than 161, so right becomes 261.
	    if(xLoc < macro.getLeftSide()){
		macro.setLeftSide(xLoc - 5);
	    }
	    if(xLoc + 56 > macro.getRightSide()){
		macro.setRightSide(xLoc + 56 + 5);
	    }
	    if(yLoc < macro.getTop()){
		macro.setTop(yLoc - 5);
	    }
	    if(yLoc + 32 > macro.getBottom()){
		macro.setBottom(yLoc + 32 + 5);
	    }
        }
        // The new gate is appended to gates, so it is drawn last and found first by
        // getObjectAtLoc. An unknown type adds nothing and returns null.
        switch(gateType){
            case defs.AND:
	        AndGraphicGate andGate = new AndGraphicGate(xLoc, yLoc, gateID, macro, g);
	        gates.addElement(andGate);
                return andGate;
            case defs.NAND:
              	NandGraphicGate nandGate = new NandGraphicGate(xLoc, yLoc, gateID, macro, g);
	        gates.addElement(nandGate);
                return nandGate;
            case defs.OR:
              	OrGraphicGate orGate = new OrGraphicGate(xLoc, yLoc, gateID, macro, g);
	        gates.addElement(orGate);
                return orGate;
            case defs.NOR:
	        NorGraphicGate norGate = new NorGraphicGate(xLoc, yLoc, gateID, macro, g);
	        gates.addElement(norGate);
                return norGate;
            case defs.XOR:
	        XorGraphicGate xorGate = new XorGraphicGate(xLoc, yLoc, gateID, macro, g);
	        gates.addElement(xorGate);
                return xorGate;
            case defs.XNOR:
	        XnorGraphicGate xnorGate = new XnorGraphicGate(xLoc, yLoc, gateID, macro, g);
	        gates.addElement(xnorGate);
                return xnorGate;
            case defs.NOT:
	        NotGraphicGate notGate = new NotGraphicGate(xLoc, yLoc, gateID, macro, g);
	        gates.addElement(notGate);
                return notGate;
            case defs.INPUT:
	        InputGraphicGate inputGate = new InputGraphicGate(xLoc, yLoc, gateID, macro, inputID, g);
	        gates.addElement(inputGate);
                return inputGate;
        case defs.NODE:
	        NodeGraphicGate nodeGate = new NodeGraphicGate(xLoc, yLoc, gateID, macro, g);
	        gates.addElement(nodeGate);    
                return nodeGate;
            default:
                return null;
        }        
        
    }
    
    /**
     * Component.createImage returns null until the panel is displayable, so buffer must be called
     * after that. clear then fills the new image with white.
     */
    public void buffer(){
        buffer = createImage(width, height);
        g = buffer.getGraphics();
        clear();
    }
    
    void clear(){
    	g.setColor(Color.white);
    	g.fillRect(0,0, width, height);
    }
    
    /**
     * Links driver's output to one free input pin of receiver and draws the wire at once. Unless
     * disregardMacros is true, two gates in the same macro cannot be linked. An INPUT receiver
     * never accepts a link. NOT and NODE gates use only input1, at pin offset 15. Other gates fill
     * input1 (offset 8) or input2 (offset 22). Returns false when nothing was linked.
     */
    public boolean connect(Object driver, Object receiver, boolean disregardMacros){
        boolean pinTaken = true;
        boolean returnValue = false;
        GraphicGate firstGate = (GraphicGate)driver;
        GraphicGate secondGate = (GraphicGate)receiver;
        if(!disregardMacros){
        	Macro temp;
	        for(int counter = 0; counter < macros.size(); counter++){
	        	temp = (Macro) macros.elementAt(counter);
	        	if(temp.contains(firstGate) && temp.contains(secondGate)){
	        		return false;	//don't allow connection
	        	}
	        }
        }
        if(secondGate.getGateType() != defs.INPUT){
		if(secondGate.getGateType() == defs.NOT){
		        if(secondGate.getInput1() == null){
		            secondGate.setInput1(firstGate);
		            firstGate.addOutputGate(secondGate);
		            drawConnection(firstGate, secondGate, 15);
		            returnValue = true;
		        }
			} else if(secondGate.getGateType() == defs.NODE){
				if(secondGate.getInput1() == null){
                    secondGate.setInput1(firstGate);
                    firstGate.addOutputGate(secondGate);
                    drawConnection(firstGate, secondGate, 15);
                    returnValue = true;
                }
				
		} else {
			//determine where the input goes	
                if(secondGate.getInput1() == null && secondGate.getInput2() == null){
                    // When both pins are free, the pin depends on height. For example, a driver at
                    // y 40 and a receiver at y 60 give 40 <= 60, so the upper pin, input1, is
                    // used.
                    if(firstGate.getYCoor() <= secondGate.getYCoor()){
	                    secondGate.setInput1(firstGate);
	            	    drawConnection(firstGate, secondGate, 8);
	                } else {
	                    secondGate.setInput2(firstGate);
	            	    drawConnection(firstGate, secondGate, 22);
	                }
                } else if(secondGate.getInput1() == null){
                    secondGate.setInput1(firstGate);
                    drawConnection(firstGate, secondGate, 8);
                } else if(secondGate.getInput2() == null){
                    secondGate.setInput2(firstGate);
                    drawConnection(firstGate, secondGate, 22);
                } else {
                    //both inputs in use
                    pinTaken = false;
                }
                // pinTaken starts true and is cleared only when both pins are in use, so the
                // driver's output list grows exactly when a pin was set.
                if(pinTaken){
                    firstGate.addOutputGate(secondGate);
                    returnValue = true;
                }
		}
	}
	return returnValue;
    }
    
    /**
     * Undoes a link in both directions. It first removes the first entry with the receiver's ID
     * from the driver's output list. It then clears whichever input of the receiver holds the
     * driver's ID, checking input1 first. Gates in the same macro cannot be unlinked. Returns true
     * only when both halves matched. stateChange is set in every case past the macro check, so the
     * next paint redraws without the wire.
     */
    public boolean disconnect(Object one, Object two){
        GraphicGate firstGate = (GraphicGate)one;
        GraphicGate secondGate = (GraphicGate)two;
        boolean returnValue = false;
        Macro temp;
        for(int counter = 0; counter < macros.size(); counter++){
        	temp = (Macro) macros.elementAt(counter);
        	if(temp.contains(firstGate) && temp.contains(secondGate)){
        		return false;	//don't allow disconnection
        	}
        }
        //remove secondGate from outputGates of firstGate
        int counter = 0;
        Vector outputs = firstGate.getOutputGates();
        while(counter < outputs.size()){
            GraphicGate tempGate = (GraphicGate)outputs.elementAt(counter);
            if(tempGate.getID() == secondGate.getID()){
                firstGate.getOutputGates().removeElementAt(counter);
                returnValue = true;
                break;
            }
            counter++;
        }
        //then remove firstGate from input1 or input2 of secondGate
        if((secondGate.getInput1() != null) && secondGate.getInput1().getID() == firstGate.getID()){
            secondGate.setInput1(null);
        } else if((secondGate.getInput2() != null) && secondGate.getInput2().getID() == firstGate.getID()){
            secondGate.setInput2(null);
            } else {
            returnValue = false;
		}
        stateChange = true;
        return returnValue;
    }
    
    /**
     * Sets stateChange and calls paint with the buffer's own Graphics, so the image is rebuilt.
     * Each gate then draws its output over it.
     */
    void drawCalculate(){
    	stateChange = true;
        paint(g);
        for(int counter = 0; counter < gates.size(); counter++){
            ((GraphicGate)gates.elementAt(counter)).drawOutput();
        }
    }
    
    // whichInput is the vertical offset of the input pin on the receiving gate
    void drawConnection(GraphicGate first, GraphicGate second, int whichInput){
        // Two lines one pixel apart make a 2-pixel wire. It runs from the driver's right edge at
        // (x+56, y+15) to the receiver's left edge at the pin offset.
        g.setColor(Color.black);
        g.drawLine(first.getXCoor() + 56, first.getYCoor() + 15, second.getXCoor(), second.getYCoor() + whichInput);
        g.drawLine(first.getXCoor() + 56, first.getYCoor() + 15 + 1, second.getXCoor(), second.getYCoor() + whichInput + 1);
    }

    
    void drawMacroBox(Macro temp){
	// The stored box is shifted 28 left and 16 up before drawing. For example, left 95 and top 45
	// are drawn at 67 and 29.
	int left = temp.getLeftSide() - 28;
	int right = temp.getRightSide() - 28;
	int top = temp.getTop() - 16;
	int bottom = temp.getBottom() - 16;
    	g.setColor(Color.red);
	g.drawLine(left, top, right, top);
    	g.drawLine(left, top, left, bottom);
    	g.drawLine(left, bottom, right, bottom);
	g.drawLine(right, top, right, bottom);
    }
    
    public Vector getGates(){
        return gates;
    }

    public Vector getMacros()
    {
        return macros;
    }

    /**
     * Minimum, maximum and preferred sizes are all the fixed width and height, so a layout keeps
     * the panel at that size.
     */
    public Dimension getMaximumSize(){
    	return getPreferredSize();
    }
    
    public Dimension getMinimumSize(){
    	return getPreferredSize();
    }
    
    public Object getObjectAtLoc(int x, int y){
        int counter;
        for(counter = 0; counter < gates.size(); counter++){
	    // Scans from the last gate added, so where gates overlap, the one drawn on top wins.
	    GraphicGate gate = (GraphicGate) gates.elementAt(gates.size() - counter - 1);
            // The point must lie within 56 by 32 of the gate's stored corner. A gate at (100,50)
            // matches x 100 to 156 and y 50 to 82.
            if(gate.getXCoor() <= x && gate.getXCoor() >= x - 56 && gate.getYCoor() <= y && gate.getYCoor() >= y - 32){
                return gate;
            }
        }
        return null;
    }
    
    public Dimension getPreferredSize(){
    	return new Dimension(width, height);
    }
    
    public void moveGate(Object which, int xLoc, int yLoc){
        try{
        	((GraphicGate)which).setGateLocation(xLoc - 28, yLoc - 16);
        	stateChange = true;
        }
        catch(java.lang.ClassCastException e)
        {
		}
    }
        
    public void moveObject(Object which, int xLoc, int yLoc){
		try
		{
                    GraphicGate gate = (GraphicGate) which;
                    int origX = gate.getXCoor();
        	    int origY = gate.getYCoor();
		    // A gate in a macro moves the whole group. The box shifts by this gate's offset and is
		    // pushed back inside the limits while keeping its size. Each member keeps its place
		    // relative to the box's left and top.
		    if(gate.getMacro() != null){ 
			Macro macro = gate.getMacro();
			Enumeration enumeration = macro.elements();
			// The point is put into stored-corner form, so the changes are pixel shifts. For
			// example, a gate at x 100 dragged to point 178 gives xLoc 150 and changeX 50.
			xLoc -= 28;
			yLoc -= 16;
		    	int changeX = xLoc - origX;
		    	int changeY = yLoc - origY;
		    	int left = macro.getLeftSide() + changeX;
		    	int right = macro.getRightSide() + changeX;
		    	int top = macro.getTop() + changeY;
		    	int bottom = macro.getBottom() + changeY;
		    	// Edges are pushed in, not trimmed. For example, a box at left 20 and right 86
		    	// keeps its width of 66 and becomes 28 to 94.
		    	if(left < 28){
		    		int tempWidth = right - left;
		    		right = tempWidth + 28;
		    		left = 28;
		    	}
		    	if (top < 16){
		    		int tempHeight = bottom - top;
		    		bottom = tempHeight + 16;
		    		top = 16;
		    	}
		    	// The right limit is width + 27, so width 400 gives 427. The bottom limit below is
		    	// height + 15.
		    	if(right > width - 1 - 28 + 56){
		    		int tempWidth = right - left;
		    		left = width - 1 - 28 + 56 - tempWidth;
		    		right = width - 1 - 28 + 56;
		    	}
		    	if (bottom > height - 1 - 16 + 32){
		    		int tempHeight = bottom - top;
		    		top = height - 1 - 16 + 32 - tempHeight;
		    		bottom = height - 1 - 16 + 32;
		    	}
		    	while(enumeration.hasMoreElements()){
		    		GraphicGate tempGate = (GraphicGate) enumeration.nextElement();
		    		int tempX = tempGate.getXCoor();
		    		int tempY = tempGate.getYCoor();
		    		// Members are placed from the old box corner. The new bounds must therefore be
		    		// stored only after this loop. The +28 and +16 cancel the shift that moveGate
		    		// applies.
		    		int newX = left + (tempX - macro.getLeftSide());
		    		int newY = top + (tempY - macro.getTop());
		    		moveGate(tempGate, newX + 28, newY + 16);
		    	}
		    	macro.setLeftSide(left);
		    	macro.setRightSide(right);
		    	macro.setTop(top);
		    	macro.setBottom(bottom);
		    	return;
		    }
		    // A lone gate is clamped with the same limits as addObject before moveGate converts
		    // the point.
		    if(xLoc < 28){
		    	xLoc = 28;
		    } else if(xLoc > width - 27){
		    	xLoc = width - 27;
		    }
		    if (yLoc < 16){
		    	yLoc = 16;
		    }
		    else if (yLoc > (height - 15)){
		    	yLoc = height - 15;
		    }
		    moveGate(which, xLoc, yLoc);
		}
        catch(java.lang.ClassCastException e){
        }
    }

    public void paint(Graphics g){
        // The image is rebuilt only when stateChange is set. Macro boxes are drawn into the buffer
        // on every call, and then the buffer is copied. Here, g is the parameter, while clear,
        // redrawWorkspace and drawMacroBox draw through the field g.
        if(stateChange){
        	clear();
            redrawWorkspace();
            stateChange = false;
        }
	for(int counter = 0; counter < macros.size(); counter++){
		drawMacroBox((Macro) macros.elementAt(counter));
	}
        g.drawImage(this.buffer, 0, 0, null);
    }

    

    
    /**
     * Draws each gate and then the wires to its outputs. The pin offset depends on which input of
     * the receiver holds this gate's ID. input1 uses 15 on NOT and NODE gates and 8 on other
     * gates, and input2 uses 22. Both wires are drawn when one gate feeds both pins.
     */
    void redrawWorkspace(){
        for(int a = 0; a < gates.size(); a++){
            GraphicGate current = (GraphicGate)gates.elementAt(a);
            current.drawImage();
            
            for(int b = 0; b < current.getOutputGates().size(); b++){
                GraphicGate temp = (GraphicGate)current.getOutputGates().elementAt(b);
                if( (temp.getInput1() != null) && (temp.getInput1().getID() == current.getID())){
		        	if(temp.getGateType() != defs.NOT && temp.getGateType() != defs.NODE){
		            	drawConnection(current, temp, 8);
		        	} else {
		        		drawConnection(current, temp, 15);
		        	}
		    	}
                if((temp.getInput2() != null) && (temp.getInput2().getID() == current.getID()))
		    	{
                    drawConnection(current, temp, 22);
                }
            }
        }
    }
    
    /**
     * Empties both lists without clearing the image or setting stateChange.
     */
    public void reinitialize()
    {
	gates.removeAllElements();
	macros.removeAllElements();
    }
    
    /**
     * Removes this gate from its drivers' output lists and clears any receiver input that holds
     * its ID. It then drops entries with its ID from gates and sets stateChange. The gate's own
     * input and output fields are left as they are.
     */
    public void removeGate(Object toRemove){
    	try{
            GraphicGate gateToRemove = (GraphicGate) toRemove;
            if(gateToRemove.getInput1() != null){
                gateToRemove.getInput1().removeOutputGate(gateToRemove);
            }
            if(gateToRemove.getInput2() != null){
                gateToRemove.getInput2().removeOutputGate(gateToRemove);
            }
	    Vector tempOutputGates = gateToRemove.getOutputGates();
	    for(int counter = 0; counter < tempOutputGates.size(); counter++){
		    GraphicGate temp = (GraphicGate) tempOutputGates.elementAt(counter);
		    if((temp.getInput1() != null) && (temp.getInput1().getID() == gateToRemove.getID())){
		    	temp.setInput1(null);
			}
		    if((temp.getInput2() != null) && (temp.getInput2().getID() == gateToRemove.getID())){
		    	temp.setInput2(null);
			}
		    tempOutputGates.setElementAt(temp, counter);
	    }
	    gateToRemove.setOutputGates(tempOutputGates);
            for(int counter = 0; counter < gates.size(); counter++){
                if(gateToRemove.getID() == ((GraphicGate) gates.elementAt(counter)).getID()){
                    gates.removeElementAt(counter);
                }
            }
            stateChange = true;
        }
        catch(java.lang.ClassCastException e){
		}
    }
   
	/**
	 * Removing any member of a macro removes the whole group. Each member's macro is cleared
	 * before it is passed to diagram.removeObject, and then the macro is dropped from macros. A
	 * gate outside any macro goes to removeGate.
	 */
	public void removeObject(Object object, CircuitDiagram diagram){
		try{
			GraphicGate gate = (GraphicGate) object;
			if(gate.getMacro() != null){
				Macro macro = gate.getMacro();
				Enumeration enumeration = macro.elements();
				GraphicGate tempGate;
				while(enumeration.hasMoreElements()){
					tempGate = (GraphicGate) enumeration.nextElement();
					tempGate.setMacro(null);
					diagram.removeObject(tempGate);
				}
				macros.removeElement(macro);
			} else {
				removeGate(gate);
			}
		}
		catch(java.lang.ClassCastException e)
		{
		}
	}
    
    /**
     * Only an InputGraphicGate is toggled. Any other object raises the caught ClassCastException,
     * and nothing changes.
     */
    void toggleInput(Object which){
        try{
            InputGraphicGate temp = (InputGraphicGate) which;
            temp.toggleImage();
            stateChange = true;
        }
        catch(java.lang.ClassCastException e){
        }
    }
    
    /**
     * Overrides AWT's default update, which clears the background first, and paints straight away;
     * the whole buffer is copied on each call.
     */
    public void update(Graphics g){
        paint(g);
    }
}
