/**
 * XOR gate for the logic model. evaluate works only while calculated is false, then sets it so
 * repeat calls do nothing. It saves the previous output in lastOutputValue, outputs true when the
 * two inputs' returnOutput values differ, and copies the result to equivGate.
 */
class LogicXor extends LogicGate{
    
    LogicXor(Object theEquivGate){
        super(theEquivGate);
        gateType = defs.XOR;
    }
    
    public void evaluate(){
        if(!calculated){
            calculated = true;
            lastOutputValue = outputValue;
            if(inputOne.returnOutput(this) && inputTwo.returnOutput(this)){
                outputValue = false;
            } else if((!inputOne.returnOutput(this)) &&
                (!inputTwo.returnOutput(this))){
                outputValue = false;
            } else {
                outputValue = true;
            }
            calculated = true;
            equivGate.setOutputValue(outputValue);
        }      
    }
}
