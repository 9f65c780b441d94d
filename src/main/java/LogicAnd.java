class LogicAnd extends LogicGate {

  LogicAnd(Object gg) {
    super(gg);  //get the parent's constructor
    gateType = defs.AND;
  }
	
	/**
	 * evaluate checks both of an AND's inputs against True and assigns
	 * output accordingly.
	 *
	 */
	public void evaluate() {
      // calculated is set before inputs are queried, so a loop leading back here stops instead of
      // recursing.
      if (!calculated) {
        calculated=true;
        lastOutputValue = outputValue;
        // The second input is not queried once the first is false.
        if (inputOne.returnOutput(this) && inputTwo.returnOutput(this)) {
          outputValue=true;
        } else {
          outputValue=false;
        }
        calculated=true;
        equivGate.setOutputValue(outputValue);
      }
	}
  
  
}
