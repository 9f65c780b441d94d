class Tool{
    
    private int type;
    private IButton source;
    
    Tool(int t){
        this.type = t;
    }
    
    /**
     * Compares type codes only, so separate instances of one tool are equal. Null arguments throw.
     */
    public static boolean equals(Tool t1, Tool t2){
        return t1.getType() == t2.getType();
    }
    
    /**
     * Names match the palette button commands. Unknown codes give an empty string, which matches
     * no button in getButton.
     */
    public String getName(){
        switch(type){
            case defs.AND:
                return new String("AND");
            case defs.NAND:
                return new String("NAND");
            case defs.OR:
                return new String("OR");
            case defs.NOR:
                return new String("NOR");
            case defs.XOR:
                return new String("XOR");
            case defs.XNOR:
                return new String("XNOR");
            case defs.NOT:
                return new String("NOT");
            case defs.INPUT:
                return new String("INPUT");
            case defs.NODE:
                return new String("NODE");
            case defs.CONNECT:
                return new String("CONNECT");
            case defs.DISCONNECT:
                return new String("DISCONNECT");
            case defs.ERASE:
                return new String("ERASE");
            case defs.NONE:
                return new String("NONE");
            default:
                return new String();
        }
    }
    
    public int getType(){
        return type;
    }

}
