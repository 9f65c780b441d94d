import java.util.Vector;

/**
 * This is the abstract <code>LogicGate</code> class that will do the actual
 * calculations for a circuit.
 *
 */

public abstract class LogicGate {

  protected int id;
  protected boolean outputValue, lastOutputValue;
  protected GraphicGate equivGate;
  protected Vector outputs;
  protected LogicGate inputOne, inputTwo;
  protected boolean calculated;
  protected int gateType;  //set during our subclass constructors
  /**
   * Set by determineSequential when a chain of outputs leads back to this gate.
   */
  protected boolean sequential;  //is there a loop through this gate?
	
	LogicGate() {} //empty constructor
	
	LogicGate(Object gg) {
      id = ((GraphicGate) gg).getID();
      equivGate = (GraphicGate) gg;
      ((GraphicGate) gg).setLogicGate(this);
      outputValue = false;
      outputs = new Vector();
      inputOne = null;
      inputTwo = null;
      calculated = false;
      sequential = false;
    }
	
  /**
   * This methods relates the inputs of the gates
   * @param one A logic gate to add as one of the input
   * gates of the calling logic gate.
   *
   */
	public void addInput(LogicGate one) {
      // Fills inputOne first, then inputTwo. A third input is ignored.
      if (inputOne == null) {
        inputOne = one;
      } else {
        if (inputTwo == null) {
          inputTwo = one;
        }
      }
    }
  
  public void addOutput(LogicGate out) {
	outputs.addElement(out);
  }
	
	/**
	 * calcOutputs calls calculate on every gate this gate outputs to.
	 *
	 */
	public void calcOutputs() {
		if (outputs != null) {
			for (int i = 0; i < outputs.size(); i++) {
				((LogicGate) outputs.elementAt(i)).calculate();
			}
		}
	}
  
  /**
   * Evaluates this gate, then pushes the evaluation on to every gate it feeds. The calculated
   * check stops repeat visits.
   */
  void calculate() {
    if (!calculated) {
			evaluate();
			calcOutputs();
    }
  }
    
  /**
   * determineSequential follows the outputs of this gate and sets sourceGate's
   * sequential flag to true if a loop leads back to sourceGate, meaning that
   * its inputs depend upon its own output.
   *
   */
	void determineSequential(LogicGate sourceGate) {
      // calculated is the visited mark here, so every gate must be reset before each search.
      if (!calculated) {
        calculated = true;
        if (outputs != null) {
          for (int i = 0; i < outputs.size(); i++) {
            // Gates are matched by id, not by reference.
            if (sourceGate.id == ((LogicGate) outputs.elementAt(i)).id) {
              sourceGate.sequential = true;
            }
          }
          
          if (!sourceGate.sequential) {
            for (int i = 0; i < outputs.size(); i++) {
              ((LogicGate) outputs.elementAt(i)).determineSequential(sourceGate);
            }
          }
        }
      }
    }
  
  /**
   * This is a generic <code>evaluate</code> method that will be overridden by subclasses
   *
   */
  abstract void evaluate();

	/**
	 * getOutputValue is commonly called as a public method by users who want to know the value 
	 * of the output of that Gate.
	 * @return boolean The boolean value of the Gate's output
	 *
	 */
	public boolean getOutputValue() {
      // Evaluates on demand but does not push the result on to the outputs.
      if (!calculated) {
        evaluate();
      } 
      return outputValue;
    }
    
    /*prints the gate's state for debugging*/
    void printInfo() {
      System.err.println("Gate " + id + " sequential = " + sequential + " output = " + outputValue + " calculated = " + calculated + " lastOutput = " + lastOutputValue);
    }
    
    public void removeInput(LogicGate in) {
        if (inputOne == in) {
          inputOne = null;
        } else if (inputTwo == in) {
          inputTwo = null;
        } 
    }
    
    public void removeOutput(LogicGate out) {
        // removeElement drops only the first match. The loop keeps checking for further entries of
        // the same gate.
        for (int i = 0; i < outputs.size(); i++) {
          if (outputs.elementAt(i) == out) {
            outputs.removeElement(out);
          }
        }
    }
  
  /**
   * resetCalculated just changes out calculated variable back to false.
   * @exception calculateException throws this error if a gate that attempts
   * to calculate isn't fully connected.
   *
   */
  public void resetCalculated() throws calculateException{
    // NOT (6) and node (8) need at least one input, input gates (7) need none, and every other
    // type needs both. A throw makes Logic.calculate return false.
    calculated=false;
    //test to see if all of the gates are connected to something
    if (gateType != defs.NOT && gateType != defs.NODE) {
        if (gateType != defs.INPUT) {
            if (inputOne == null || inputTwo == null) {
                throw new calculateException();
            }
        }
    } else {
        if (inputOne == null && inputTwo == null) {
            throw new calculateException();
        }
    }
  }
	
	/**
	 * When the asking gate is in a loop, a gate already evaluated this pass returns its value from
	 * before the pass. A gate not yet evaluated returns its current value without evaluating. This
	 * lets feedback settle one pass at a time.
	 */
	public boolean returnOutput(LogicGate queryingGate) {
      //in a loop, a gate that has already calculated gives its previous output
      if (queryingGate.sequential) {
        if (sequential && calculated) {
          return lastOutputValue;
        } else if (sequential && !calculated) {
          return outputValue;
        }
      }
      if (!calculated) {
        evaluate();
      }
      return outputValue;
    }
  
  /**
   * Only the neighbours are changed. This gate's own inputOne, inputTwo and outputs stay as they
   * were.
   */
  public void unlinkGates() {
    //remove it from the inputs of the gates it outputs to
		for (int j = 0; j < outputs.size(); j++) {
		    LogicGate target = (LogicGate) outputs.elementAt(j);
		    target.removeInput(this);
		}
		//remove it from the outputs of its input gates
		if (inputOne != null) {
		    inputOne.removeOutput(this);
		}
		if (inputTwo != null) {
		    inputTwo.removeOutput(this);
		}
			
    }
}
