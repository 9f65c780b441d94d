/**
 * Holds one defs type code chosen from the palette. getName maps each known code to the upper-case
 * label that the palette uses as a button's action command, and ToolPalette.getButton matches
 * buttons by that label; an unknown code gives an empty string. The static equals compares only
 * the type codes and throws NullPointerException if either argument is null.
 */
class Tool{
    
    private int type;
    private IButton source;
    
    Tool(int t){
        this.type = t;
    }
    
    public static boolean equals(Tool t1, Tool t2){
        return t1.getType() == t2.getType();
    }
    
    public String getName(){
        switch(type){
            case defs.AND:
                return "AND";
            case defs.NAND:
                return "NAND";
            case defs.OR:
                return "OR";
            case defs.NOR:
                return "NOR";
            case defs.XOR:
                return "XOR";
            case defs.XNOR:
                return "XNOR";
            case defs.NOT:
                return "NOT";
            case defs.INPUT:
                return "INPUT";
            case defs.NODE:
                return "NODE";
            case defs.CONNECT:
                return "CONNECT";
            case defs.DISCONNECT:
                return "DISCONNECT";
            case defs.ERASE:
                return "ERASE";
            case defs.NONE:
                return "NONE";
            default:
                return "";
        }
    }
    
    public int getType(){
        return type;
    }

}
