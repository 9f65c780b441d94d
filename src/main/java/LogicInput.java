class LogicInput extends LogicGate {
  
  LogicInput(Object gg) {
    super(gg);  //get the parent class construct
    gateType = defs.INPUT;
    // Starts as calculated, so it is not evaluated until Logic.calculate resets it.
    calculated = true;  //just don't want it to calculate
  }
  
  public void evaluate() {
    // Rereads the graphic gate on every evaluation, overriding any value set through
    // setOutputValue.
    calculated=true;
    outputValue = equivGate.getOutputValue();
  }
  
  public void setOutputValue(boolean out) {
    outputValue = out;
  }
  
}
