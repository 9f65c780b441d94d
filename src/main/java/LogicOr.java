class LogicOr extends LogicGate {

  
	LogicOr(Object gg) {
		super(gg);  //get the parent's constructor
		gateType = defs.OR;
	}
	
	/**
	 * evaluate checks both of the OR's inputs against False and assigns
	 * output accordingly.
	 */
	public void evaluate() {
      if (!calculated) {
        // The previous output is kept for returnOutput to hand to gates in a loop.
        lastOutputValue = outputValue;
        calculated = true;
        // The second input is not queried once the first is true.
        if (inputOne.returnOutput(this) || inputTwo.returnOutput(this)) {
          outputValue = true;
        } else {
          outputValue = false;
        }
        calculated = true;
        equivGate.setOutputValue(outputValue);
      }
	}
}
