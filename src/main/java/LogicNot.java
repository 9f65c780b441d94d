class LogicNot extends LogicGate {
  
  LogicNot(Object gg) {
    super(gg);  //get the parent's constructor
    gateType = defs.NOT;
  }
	
	/**
	 * evaluate the input against True and returns the inversion.
	 */
	public void evaluate() {
      if (!calculated) {
        // The previous output is kept for returnOutput to hand to gates in a loop.
        lastOutputValue = outputValue;
        calculated = true;
        // Reads only inputOne and outputs its inverse.
        if (inputOne.returnOutput(this)) {
          outputValue = false;
        } else {
          outputValue = true;
        }
        equivGate.setOutputValue(outputValue);
      }
	}
}
