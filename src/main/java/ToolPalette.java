/*
 * Builds a separate "Tools" window of image buttons: a 6-by-2 grid of twelve tool buttons, with a
 * single CALCULATE button below it. Each button's action command is its label. actionPerformed
 * turns a tool label into a new Tool and passes it to GateBuilder.setTool. CALCULATE runs
 * calculate on the current window when there is one. Tool buttons are also kept in buttons so that
 * getButton can find one by a Tool's name.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

class ToolPalette extends Frame implements ActionListener{
    
    GateBuilder parent;
    private Vector buttons;
    private Panel tools, commands;
    /**
     * Border width passed to every IButton made here.
     */
    private final int buttonBorder = 1;
    
    ToolPalette(GateBuilder parent, Point containingFrameLocation){
        super("Tools");
        setBackground(Color.white);
        this.parent = parent;
        // 13 is only the initial capacity. addTools stores twelve tool buttons, and the CALCULATE
        // button is not stored.
        buttons = new Vector(13);
        tools = new Panel();
        commands = new Panel();
        setLayout(new BorderLayout());
        add(tools, BorderLayout.CENTER);
        add(commands, BorderLayout.SOUTH);
        addTools();
        addCommands();
        // pack must run after the buttons are added, so the frame is sized to them before it is
        // moved to the parent frame's location and shown.
        pack();
        setLocation(containingFrameLocation.x, containingFrameLocation.y);
        show();
        setResizable(false);
    }
    
    public void actionPerformed(ActionEvent e){
        String command = e.getActionCommand();
        // Each tool label installs a fresh Tool with the matching defs code on the GateBuilder. A
        // command that matches nothing does nothing.
        if(command == "AND"){
            parent.setTool(new Tool(defs.AND));
        } else if (command == "NAND") {
            parent.setTool(new Tool(defs.NAND));
        } else if (command == "OR") {
            parent.setTool(new Tool(defs.OR));
        } else if (command == "NOR") {
            parent.setTool(new Tool(defs.NOR));
        } else if (command == "XOR") {
            parent.setTool(new Tool(defs.XOR));
        }else if (command == "XNOR") {
            parent.setTool(new Tool(defs.XNOR));
        } else if (command == "NOT") {
            parent.setTool(new Tool(defs.NOT));
        } else if (command == "NODE") {
            parent.setTool(new Tool(defs.NODE));
        } else if (command == "INPUT") {
            parent.setTool(new Tool(defs.INPUT));
        } else if (command == "CONNECT") {
            parent.setTool(new Tool(defs.CONNECT));
        } else if (command == "DISCONNECT") {
            parent.setTool(new Tool(defs.DISCONNECT));
        } else if (command == "ERASE") {
            parent.setTool(new Tool(defs.ERASE));
        } else if (command == "CALCULATE") {
        	// The cast expects the current window to be a CircuitDiagram. A null result means no
        	// window is open, and nothing is calculated.
        	CircuitDiagram currentWorkspace = (CircuitDiagram) parent.getCurrentWindow();
            if(null != currentWorkspace){  
                currentWorkspace.calculate();
            }
		}
    }

    
    private void addCommands(){
        commands.setLayout(new GridLayout(1,1));
        makeCommand("CALCULATE");
    }
    
    private void addTools(){
        // Six rows by two columns hold the twelve makeTool calls below. The call order fixes the
        // button positions, row by row.
        tools.setLayout(new GridLayout(6,2));
        makeTool("AND");
        makeTool("NAND");
        makeTool("OR");
        makeTool("NOR");
        makeTool("XOR");
        makeTool("XNOR");
        makeTool("NOT");
        makeTool("INPUT");
        makeTool("CONNECT");
        makeTool("DISCONNECT");
        makeTool("ERASE");
        makeTool("NODE");
    }
    
    public IButton getButton(Tool t){
        Enumeration enumeration = buttons.elements();
        IButton temp;
        while(enumeration.hasMoreElements()){
            temp = (IButton)enumeration.nextElement();
            // Matches on the label. The NONE tool or an unknown code gives a label that no button
            // has, so the method returns null.
            if(t.getName().equals(temp.getActionCommand())){
                return temp;
            }
        }
        return null;
    }
    
    private void makeBlank(Panel panel){
        IButton button = new IButton();
        button.setBorder(buttonBorder);
        panel.add(button);
    }
    
    private void makeCommand(String command){
        // The image path comes from the label; for example, CALCULATE loads images/calculate.gif.
        Image img = GateBuilder.loadImage(this, "images/" + command.toLowerCase() + ".gif");
        IButton button = new IButton(command, img, IButton.CENTER, buttonBorder);
        commands.add(button);
        button.addActionListener(this);
    }
    
    private void makeTool(String command){
        // For example, XNOR loads images/xnor_tool.gif. The button is also recorded in buttons for
        // getButton.
        Image img = GateBuilder.loadImage(this, "images/" + command.toLowerCase() + "_tool.gif");
        IButton button = new IButton(command, img, IButton.CENTER, buttonBorder);
        tools.add(button);
        button.addActionListener(this);
        buttons.addElement(button);
    }
     
}
