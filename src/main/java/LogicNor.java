class LogicNor extends LogicGate {
  
  LogicNor (Object gg) {
    super(gg);  //get the parent's constructor
    gateType = defs.NOR;
  }
  
  /**
   *  evaluate checks both of the NOR's inputs against False and assigns
   *  output accordingly.
   */
  public void evaluate() {
      if (!calculated) {
        calculated = true;
        // The previous output is kept for returnOutput to hand to gates in a loop.
        lastOutputValue = outputValue;
        // The output is true only when both inputs are false. The second input is not queried once
        // the first is true.
        if (inputOne.returnOutput(this) || inputTwo.returnOutput(this)) {
          outputValue = false;
        } else {
          outputValue = true;
        }
        calculated = true;
        //set equivgate output
        equivGate.setOutputValue(outputValue);
      }
    }
  
}
