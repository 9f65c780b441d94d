import java.util.Vector;

/**
 * This is the logic part of the code that works on Gates.
 *
 */

class Logic {

	//vectors for our gates
	Vector inputGates = new Vector();
	/**
	 * allGates holds every gate, inputs included. inputGates holds only the type 7 gates.
	 */
	Vector allGates = new Vector();

  /**
   * This method will add a Gate to our logic structures.  Based on the type of
   * Gate found it will create an object daughter class to LogicGate.  Input
   * Gates are added to both the vector of inputs and the vector of all gates,
   * but all other gates are just set to the vector of all gates.
   *
   * @param gg this is the GraphicGate that represents the Gate we're adding.
   *           but we only have it as an object.
   *
   */

	public void addObject(Object gg) {
		// Any other type gets no LogicGate.
		int gateType = ((GraphicGate) gg).getGateType();
		if (gateType == defs.INPUT) {
			LogicInput li = new LogicInput(gg);
			allGates.addElement(li);
			inputGates.addElement(li);
		} else if (gateType == defs.AND) {
			allGates.addElement(new LogicAnd(gg));
		} else if (gateType == defs.OR) {
			allGates.addElement(new LogicOr(gg));
		} else if (gateType == defs.NOT) {
			allGates.addElement(new LogicNot(gg));
		} else if (gateType == defs.NAND) {
			allGates.addElement(new LogicNand(gg));
		} else if (gateType == defs.NOR) {
			allGates.addElement(new LogicNor(gg));
		} else if (gateType == defs.XOR) {
			allGates.addElement(new LogicXor(gg));
		} else if (gateType == defs.XNOR) {
			allGates.addElement(new LogicXnor(gg));
		} else if (gateType == defs.NODE) {
			allGates.addElement(new LogicNode(gg));
		}
	}

  /**
   * calculate() evaluates all of our LogicGates, so we obtain our outputs.
   * @return true if the circuit was calculated, false if there are no gates
   * or a gate is not fully connected.
   *
   */

	public boolean calculate() {
		// inputGates is a subset of allGates, so this amounts to allGates being nonempty.
		if (inputGates.size() != 0 || allGates.size() != 0) {
			try {
				//find sequential elements first, and clear variables
				for (int i = 0; i < allGates.size(); i++) {
					// calculated doubles as the visited mark for the loop search, so all gates are
					// reset before each gate's search. With n gates that is n*n resets. A reset
					// throws on an unconnected gate, which makes the whole call return false.
					for (int j = 0; j < allGates.size(); j++) {
						((LogicGate) allGates.elementAt(j)).resetCalculated();
					}
					// A loop found by an earlier calculation may have been broken since.
					((LogicGate) allGates.elementAt(i)).sequential = false;
					((LogicGate) allGates.elementAt(i)).determineSequential(((LogicGate) allGates.elementAt(i)));
				}
				// Clears the visited marks again so evaluation starts fresh. Input gates are reset
				// too, so they reread their graphic value.
				for (int i = 0; i < allGates.size(); i++) {
					((LogicGate) allGates.elementAt(i)).resetCalculated();
				}
				//now calculate the outputs
				for (int i = 0; i < allGates.size(); i++) {
					((LogicGate) allGates.elementAt(i)).evaluate();
				}
				// Gates are evaluated in allGates order, and returnOutput pulls any unevaluated
				// input on demand.
				return true;
			} catch (calculateException e) {
				return false;
			}
		} else {
			return false;
		}
	}

  /**
   * To clear resets our vectors to new empty vectors.
   *
   */

	public void clear() {
      // Old LogicGates keep their links to each other. They simply drop out of the vectors.
      inputGates = new Vector();
      allGates = new Vector();
    }

  /**
   * Connect joins two graphic gates together in the logic structures.  This
   * is done by adding an LogicGate as an output of one gate and addding an
   * LogicGate as an input of the other.
   * @param gate1 an object we turn into a graphicgate, then in its LogicGate
   * @param gate2 another object we turn into a graphicgate, then in its LogicGate
   *
   */

	public void connect(Object gate1, Object gate2) {
		LogicGate source = ((GraphicGate) gate1).getLogicGate();
		LogicGate target = ((GraphicGate) gate2).getLogicGate();
		// If the target already has two inputs, addInput drops the source, but the source still
		// lists the target as an output.
		source.addOutput(target);
		target.addInput(source);
	}

  /**
   * Disconnect removes a connection from one gate to another.
   * @param gate1 an object we turn into a graphicgate, then in its LogicGate
   * @param gate2 another object we turn into a graphicgate, then in its LogicGate
   *
   */

	public void disconnect(Object gate1, Object gate2) {
		LogicGate source = ((GraphicGate) gate1).getLogicGate();
		LogicGate target = ((GraphicGate) gate2).getLogicGate();
		source.removeOutput(target);
		target.removeInput(source);
	}

	/**
	 * Remove object removes a gate from our vectors of gates
	 *
	 */

	public void removeObject(Object gg) {
		LogicGate lGate = ((GraphicGate) gg).getLogicGate();
		// Unlinks in both directions before leaving the vectors, so no remaining gate lists this
		// one as an input or output.
		lGate.unlinkGates();
		if (((GraphicGate) gg).getGateType() == defs.INPUT) {
			inputGates.removeElement(lGate);
		}
		allGates.removeElement(lGate);
	}

	/**
	 * toggleInput copies an input gate's current graphic value into its LogicInput.
	 */

	public void toggleInput(Object gg) {
		LogicGate lGate = ((GraphicGate) gg).getLogicGate();
		// Only input gates take a value. Any other gate type is ignored.
		if (((GraphicGate) gg).getGateType() == defs.INPUT) {
			boolean value = ((GraphicGate) gg).getOutputValue();
			((LogicInput) lGate).setOutputValue(value);
		}
	}

}
