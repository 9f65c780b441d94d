/*
 * An abstract on-screen gate. It holds a gate type code, an id, a top-left position, up to two
 * input gates, a list of output gates, its boolean output value, a logic gate and its owning
 * macro. It draws through the Graphics it was given at construction: its image at the top-left
 * corner, with the output shown as 0 or 1 to the right.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Vector;

public abstract class GraphicGate extends Component
{
  protected int gateType;        //  a gate code from defs
  protected int   id;          // Unique id for this gate
  protected int           x;          //  x-coordinate info (top-left)
  protected int           y;          //  y-coordinate info (top-left)
  protected Image       image;
  protected Graphics g;
  protected String    imageLocation;
  protected GraphicGate           input1;
  protected GraphicGate           input2;
  protected boolean   outputValue;    // value of the gates output
  protected Vector    output = new Vector();  //vector of output gates
  protected LogicGate logicGate;
  protected Macro     gateMacro;
  
  GraphicGate(int x, int y, int ID, Macro m, Graphics g)
  {
    input1=null;
    input2=null;
    gateMacro=m;
    outputValue = false;

    // The constructor takes a centre point and stores the top-left corner. For example, centre
    // (100, 50) becomes (72, 34). setGateLocation, by contrast, stores its arguments as the
    // top-left corner unchanged.
    this.x=x-28;
    this.y=y-16;
    id=ID;
    this.g=g;
  }

  void addOutputGate(GraphicGate outputGate)
  {
    output.addElement(outputGate);
  }

  void drawImage()
  {
    g.drawImage(image,x,y, this);
  }

  void drawOutput()
  {
    Font f = new Font("Monospaced",  Font.BOLD, 15);
    g.setFont(f);
    g.setColor(Color.black);
    
    if( outputValue )
      g.drawString("1", x + 48, y + 13);
    else
      g.drawString("0", x + 48, y + 13);
  }

  int getGateType() { return gateType; }
  int getID() { return id; }

  GraphicGate getInput1() { return input1; }
  GraphicGate getInput2() { return input2; }
  LogicGate getLogicGate() { return logicGate; }
  Macro getMacro() { return gateMacro; }


  Vector getOutputGates() { return output; }
  boolean getOutputValue() { return outputValue; }
  int getXCoor() { return x; }
  int getYCoor() { return y; }
  
  /**
   * imageLocation must be set before this is called. waitForID blocks until the image has loaded,
   * and an interruption simply ends the wait early.
   */
  protected void loadImage()
  {
    image=GateBuilder.loadImage(this,imageLocation);
    MediaTracker   tracker = new MediaTracker(this);
    tracker.addImage(image,1);
    tracker.checkID(1,true);
    
    // spin, waiting for gif to load
    try
      {
        tracker.waitForID(1);
      }
    catch(InterruptedException e)
      {
      }
    prepareImage(image,this);
  }

  void remove()
  {
    // After this, getOutputGates returns null, so addOutputGate and removeOutputGate must not be
    // called on the gate again.
    image = null;
    input1 = null;
    input2 = null;
    output = null;
    logicGate = null;
  }
  
  boolean removeOutputGate(GraphicGate gate)
  {
    return( output.removeElement(gate) );
  }
  
  void setGateLocation(int x, int y){
    this.x=x;
    this.y=y;
  }
  
  void setInput1(GraphicGate gate) {input1 = gate; }
  void setInput2(GraphicGate gate) {input2 = gate; }
  void setLogicGate(LogicGate logicGate) { this.logicGate = logicGate; }
  void setMacro(Macro gateMacro) { this.gateMacro = gateMacro; }
  void setOutputGates(Vector output) {this.output = output;}
  void setOutputValue(boolean b) { outputValue = b; }
}
