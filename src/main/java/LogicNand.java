class LogicNand extends LogicGate {
  
  LogicNand (Object gg) {
    super(gg);
    gateType = defs.NAND;
  }
  
  /**
   * evaluate checks both of the NAND's inputs against True and assigns
   * output accordingly.
   */
  public void evaluate() {
    if (!calculated) {
      calculated = true;
      // The previous output is kept for returnOutput to hand to gates in a loop.
      lastOutputValue = outputValue;
      // The output is false only when both inputs are true. The second input is skipped if the
      // first is false.
      if (inputOne.returnOutput(this) && inputTwo.returnOutput(this)) {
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
