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
            case 0:
                return new String("AND");
            case 1:
                return new String("NAND");
            case 2:
                return new String("OR");
            case 3:
                return new String("NOR");
            case 4:
                return new String("XOR");
            case 5:
                return new String("XNOR");
            case 6:
                return new String("NOT");
            case 7:
                return new String("INPUT");
            case 8:
                return new String("NODE");
            case 100:
                return new String("CONNECT");
            case 200:
                return new String("DISCONNECT");
            case 300:
                return new String("ERASE");
            case -1:
                return new String("NONE");
            default:
                return new String();
        }
    }
    
    public int getType(){
        return type;
    }

}
