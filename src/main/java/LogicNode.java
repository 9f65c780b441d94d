/**
 * Single-input gate that copies inputOne's output, saving the previous value for loop evaluation.
 */
class LogicNode extends LogicGate {
  
  LogicNode(Object gg) {
    super(gg);
    gateType = defs.NODE;
  }
  
  public void evaluate() {
    if (!calculated) {
	  lastOutputValue = outputValue;
	  calculated = true;
	  outputValue = inputOne.returnOutput(this);
	  equivGate.setOutputValue(outputValue);
    }
  }
}
