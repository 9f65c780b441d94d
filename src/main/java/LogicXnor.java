/**
 * XNOR gate for the logic model. evaluate works only while calculated is false, then sets it so
 * repeat calls do nothing. It saves the previous output in lastOutputValue, outputs true when both
 * inputs' returnOutput values agree, and copies the result to equivGate.
 */
class LogicXnor extends LogicGate{
    
    LogicXnor(Object theEquivGate){
        super(theEquivGate);
        gateType = defs.XNOR;
    }
    
    public void evaluate(){
        if(!calculated){
            calculated = true;
            lastOutputValue = outputValue;
            if(inputOne.returnOutput(this) && inputTwo.returnOutput(this)){
                outputValue = true;
            } else if((!inputOne.returnOutput(this)) &&
                (!inputTwo.returnOutput(this))){
                outputValue = true;
            } else {
                outputValue = false;
            }
            calculated = true;
            equivGate.setOutputValue(outputValue);
        }      
    }
}
