/*
 * One circuit window: a frame holding a scrollable Workspace, which draws the gates, and a Logic
 * object, which evaluates them. Adds, connections, disconnections, removals and input toggles go
 * through both so they stay in step, while moves touch only the workspace. Mouse presses and
 * releases drive a small state machine in doing, chosen by the parent's current tool: placing and
 * dragging gates, erasing, and two-click connect or disconnect, where one click picks the source
 * and the next the destination. Menu captions are dispatched by MenuListener. changesSaved tracks
 * unsaved edits, and close asks to save before the parent closes this window's id.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

// CircuitDiagram keeps track of nodes

class CircuitDiagram extends Frame implements MouseListener, MouseMotionListener,
					      FocusListener
  {
    /**
     * Values of doing. The _S states wait for the second gate of a connect or disconnect, and the
     * _D states mean that gate is being clicked.
     */
    private final int NOTHING=0;
    private final int MOVING=1;
    private final int ERASING=2;
    private final int CONNECTING_S=3;
    private final int CONNECTING_D=4;
    private final int DISCONNECTING_S=5;
    private final int DISCONNECTING_D=6;

    /**
     * Each name becomes the resource path misc/<name>.gmx. Underscores turn into spaces in the
     * Macros menu.
     */
    private final String[] builtinMacros={"s-r_latch","d_latch","full_adder"};

    GateBuilder parent;
    int id;

    Workspace workspace;
    Logic logic;
    FileIO fileio;
    String filename;

    /**
     * Each added object receives the current value, which is then incremented. incNextGateID lets
     * other code skip an id.
     */
    private int nextGateID=0;

    /**
     * Set false by edits from the mouse and by macro imports. It is set true only after a
     * successful save.
     */
    private boolean changesSaved=true;
    private int doing;
    private boolean mouseDown=false;
    /**
     * target is the object under the last press. finalTarget is the object under the last release,
     * and its previous value is the source of a two-click connect.
     */
    private Object target=null;
    private Object finalTarget=null;

    /**
     * Used by the focus handlers to spot a focus gain that is lost again within half a second.
     */
    private long lostTime,gainedTime;

    /**
     * Set by placing or dragging a gate. It stops the release from also toggling an input.
     */
    private boolean justAdded=false;
    /**
     * Stays true until the first successful save, so Save asks for a file name before then.
     */
    private boolean notSaved=true;

    private MenuListener menuListener;

    /**
     * Maps each menu caption, with spaces, to the path or URL of its macro file.
     */
    private Hashtable loadedMacros;
    
    CircuitDiagram(GateBuilder parent, int id, Point pos, boolean visible)
    {
    	super("Untitled");
    	
    	setBackground(Color.white);

    	// create objects
    	this.parent=parent;
    	this.id=id;
    	// For id 3 this is "Untitled - 3". The title stays "Untitled" until setFilename changes
    	// it.
    	filename=new StringBuffer("Untitled - ").append(id).toString();
    	
    	workspace=new Workspace(defs.WORKSPACE_WIDTH,defs.WORKSPACE_HEIGHT);
    	logic=new Logic();
    	fileio=new FileIO(this,this.parent);
    	// Must come before loadBuiltinMacros, which adds items to menu 1 using the listener and
    	// table created in addMenus.
    	addMenus();
    	loadBuiltinMacros();
    	
    	ScrollPane sp=new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
    	sp.setSize(defs.WINDOW_WIDTH,defs.WINDOW_HEIGHT);
    	add(sp);
    	sp.add(workspace);
    	
    	workspace.addMouseListener(this);
    	workspace.addMouseMotionListener(this);
    	workspace.addFocusListener(this);
    	
    	pack();

    	workspace.buffer();
   
    	setLocation(pos.x,pos.y);
    	// Closing the window goes through close(), so the save prompt still applies.
    	addWindowListener(new CDCloser(this));
    	if (visible)
    		show();
    }

    private void addMenuItem(Menu menu, String caption, int keyCode)
    {
      MenuItem mi;
      // A key code of -1 means the item gets no shortcut.
      if (keyCode!=-1)
      	{
      		MenuShortcut ms=new MenuShortcut(keyCode);
      		mi=new MenuItem(caption,ms);
      	}
      else
      	mi=new MenuItem(caption);
      
      menu.add(mi);
      // Every item shares one listener, which dispatches on the caption.
      mi.addActionListener(menuListener);
    }
    
    private void addMenus()
    {
      menuListener=new MenuListener(this);
      loadedMacros=new Hashtable();

      MenuBar mb=new MenuBar();

      Menu m=new Menu("File");
      mb.add(m);

      addMenuItem(m,"New...",KeyEvent.VK_N);
      addMenuItem(m,"Open...",KeyEvent.VK_O);
      addMenuItem(m,"Open URL...",KeyEvent.VK_U);
      addMenuItem(m,"Close",-1);
      m.addSeparator();
      addMenuItem(m,"Save",KeyEvent.VK_S);
      addMenuItem(m,"Save As...",-1);
      m.addSeparator();
      addMenuItem(m,"Print...",KeyEvent.VK_P);
      addMenuItem(m,"Quit",KeyEvent.VK_Q);

      m=new Menu("Macros");
      mb.add(m);
      addMenuItem(m,"Import...",KeyEvent.VK_I);
      addMenuItem(m,"Export...",KeyEvent.VK_E);
      // Macro entries are appended after this separator by updateMacros.
      m.addSeparator();

      m=new Menu("Help");
      mb.add(m);
      addMenuItem(m,"General",-1);
      addMenuItem(m,"Tools",-1);
      addMenuItem(m,"Macros",-1);

      setMenuBar(mb);
    }
    
    public Object addObject(int objectType, int x, int y, Macro m, int  objectSubType)
    {
      // The workspace creates the object with the current id, then Logic and the macro, if given,
      // register that same object.
      Object gateAdded=workspace.addObject(nextGateID,objectType,x,y,m, objectSubType);
      
      logic.addObject(gateAdded);

      if (m!=null)
	m.addObject(gateAdded);
      
      repaint();
      
      nextGateID++;
      
      return gateAdded;
    }
    
    public void calculate()
    {
      // calculate() returns false when some input is unset, so the alert is shown instead of a
      // redraw.
      if (logic.calculate())
	{
	  workspace.drawCalculate();
	  repaint();
	}
      else
	AlertListener.alert("All inputs not specified!","Ok",null,this);
    }

    public void close()
    {
      // Asks about unsaved changes before the window is closed; a cancelled save keeps it open.
      if (saveChanges())
        parent.close(id);
    }
    
    public boolean connectObjects(Object beginGate,Object endGate,boolean sticky)
    {
      // The workspace decides whether the link is allowed. Logic is updated only on success, which
      // keeps the two consistent.
      if (workspace.connect(beginGate,endGate,sticky))
	{
	  logic.connect(beginGate,endGate);
	  repaint();
	  return true;
	}
      return false;
    }
    
    public boolean disconnectObjects(Object beginGate, Object endGate)
    {
      if (workspace.disconnect(beginGate,endGate))
	{
	  logic.disconnect(beginGate,endGate);
	  repaint();
	  return true;
	}
      return false;
    }

    public void exportMacro()
    {
      // When not running as an application this only shows an alert, as do Open, Save, Save As,
      // Print and Import.
      if (!parent.getApplication())
				AlertListener.alert("Applet Restricted","Ok",null,this);
      else
				try
				{
					// The exported file's URL is added as a Macros menu entry.
					updateMacros(fileio.exportMacro());
				}
				catch (CancelException e)
				{
				}
    }
    
      // FocusListener interface
    public void focusGained(FocusEvent evt)
    {
      gainedTime=System.currentTimeMillis();
      parent.setCurrentWindow(this);
    }
    
    public void focusLost(FocusEvent evt)
    {
      lostTime=System.currentTimeMillis();
      // For example, focus gained at 1000 ms and lost at 1300 ms gives 300 < 500, so the parent's
      // previous current window is restored.
      if (lostTime-gainedTime<500) // within 0.5 seconds
	parent.revertCurrentWindow();
    }
    
    public void generalHelp()
    {
    	Help.general();
    }

    public Vector getMacros()
    {
      return workspace.getMacros();
    }

    public Dimension getMaximumSize()
    {
      return new Dimension(defs.WORKSPACE_WIDTH,defs.WORKSPACE_HEIGHT);
    }
    
    public int getNextGateID()
    {
      return nextGateID;
    }
    
    public Vector getObjects()
    {
      return workspace.getGates();
    }
    
    public Dimension getPreferredSize()
    {
      return new Dimension(defs.WINDOW_WIDTH,defs.WINDOW_HEIGHT);
    }
    
    public void importMacro()
    {
      if (!parent.getApplication())
				AlertListener.alert("Applet Restricted","Ok",null,this);
      else
				try
				{
					// Marked unsaved before the dialog opens, so a cancelled import still counts
					// as a change.
					changesSaved=false;
					updateMacros(fileio.importMacro());
				}
				catch (CancelException e)
				{
				}
	  }
    
    public void importMacro(String macro)
    {
		  // Allowed in an applet too: the built-in macros are the program's own resources, and
		  // other names come only from Import... and Export..., which an applet refuses.
	      // The key is the menu caption, with spaces; the value is the path that updateMacros()
	      // stored.
	      String filename=(String) loadedMacros.get(macro);
	
// look first in jar
				try
				{
					// The system class loader is tried first, then this class's own resources; any
					// failure is ignored. A file:// URL from Import... or Export... is read as it is.
					URL file=ClassLoader.getSystemResource(filename);
					if (file!=null) // jar
					{
						fileio.importMacro(file.toString());
						changesSaved=false;
					}
					else if (filename.startsWith("file:"))	// imported or exported
					{
						fileio.importMacro(filename);
						changesSaved=false;
					}
					else				// all .class files
					{
						// A relative name resolves against this class's package, which is the
						// default one, so misc/d_latch.gmx is looked up from the resource root.
						InputStream input=getClass().getResourceAsStream(filename);
						fileio.importMacro(input);
						changesSaved=false;
					}
				}
				catch (Exception e)
				{
				}	
  	}

    public void incNextGateID()
    {
      nextGateID++;
    }

    private void loadBuiltinMacros()
    {
      // Registers misc/s-r_latch.gmx, misc/d_latch.gmx and misc/full_adder.gmx as menu entries.
      // Nothing is parsed until one is chosen.
      for (int c=0;c<builtinMacros.length;c++)
	updateMacros(new StringBuffer("misc/").
				append(builtinMacros[c]).append(".gmx").toString());
    }
    
    public void macrosHelp()
    {
      Help.macros();
    }
    
      // MouseListener interface
    public void mouseClicked(MouseEvent evt)
    {
    }
    
      // MouseMotionListener interface

    public void mouseDragged(MouseEvent evt)
    {
      // Any drag counts as an edit here, so a drag onto an input gate never ends in a toggle.
      justAdded=true;
      
      switch (doing)
	{
	  
	case MOVING: 
	  // Only the MOVING state follows drags. target may be the gate placed by this same press.
	  moveObject(target,evt.getX(),evt.getY());
	  break;
	} 
    }
    
    public void mouseEntered(MouseEvent evt)
    {
    }
    
    public void mouseExited(MouseEvent evt)
    {
    }
    
    public void mouseMoved(MouseEvent evt)
    {
      
    }
    
    public void mousePressed(MouseEvent evt)
    {
      mouseDown=true;
      
      target=workspace.getObjectAtLoc(evt.getX(),evt.getY());
      
      // On empty space, a gate tool places a new gate there and starts moving it. Every other tool
      // does nothing.
      if (target==null)
	switch (parent.getToolType())
	  {
	  // gate tools
	  case defs.AND :
	  case defs.NAND : 
	  case defs.OR :
	  case defs.NOR : 
	  case defs.XOR : 
	  case defs.XNOR :
	  case defs.NOT : 
	  case defs.INPUT : 
	  case defs.NODE :
	    changesSaved=false;
	    doing=MOVING; 
	    target=addObject(parent.getToolType(),evt.getX(),evt.getY(),null,-1);
	    justAdded=true;
	    break;
	  default : 
	    doing=NOTHING;
	  }
      else
	{
	  // Pressing on any object marks the circuit changed, even when the tool then does nothing.
	  changesSaved=false;
	  switch (parent.getToolType())
	    {
	    // gate tools
	    case defs.AND : 
	    case defs.NAND : 
	    case defs.OR : 
	    case defs.NOR : 
	    case defs.XOR : 
	    case defs.XNOR : 
	    case defs.NOT :
	    case defs.INPUT :
	    case defs.NODE :  
	      doing=MOVING;
	      break;
	    case defs.CONNECT : // connect
	      // For example, press and release on A gives CONNECTING_S with finalTarget A. Pressing B
	      // gives CONNECTING_D, and releasing on B calls connectObjects(A, B).
	      if (doing ==CONNECTING_S)
		doing=CONNECTING_D;
	      else
		doing=CONNECTING_S;
	      break;
	    case defs.DISCONNECT : // disconnect
	      if (doing ==DISCONNECTING_S)
		doing=DISCONNECTING_D;
	      else
		doing=DISCONNECTING_S;
	      break;
	    case defs.ERASE : // remove
	      doing=ERASING;
	      break;
	    default : 
	      doing=NOTHING;
	    }
	}
    }
    
    public void mouseReleased(MouseEvent evt)
    {
      mouseDown=false;
      
      // Keeps the object under the previous release, which is the source for the _D cases.
      Object tempGate=finalTarget;
      finalTarget=workspace.getObjectAtLoc(evt.getX(),evt.getY());
      
      // If press and release fall on different objects, any action is dropped, including a pending
      // two-click connect.
      if (target!=finalTarget)
	{
	  doing=NOTHING;
	  return;
	}
      
      else
	switch (doing)
	  {
	  case ERASING : 
	    removeObject(target);
	    doing=NOTHING;
	    break;
	  case CONNECTING_S :
	  case DISCONNECTING_S : 
	    break;
	  case CONNECTING_D : 
	    // On failure the state returns to CONNECTING_S with finalTarget holding the refused
	    // destination. The next click pair then uses that gate as its source.
	    if (connectObjects(tempGate,finalTarget,false))
	      doing=NOTHING;
	    
	    else
	      doing=CONNECTING_S;
	    
	    break;
	  case DISCONNECTING_D :
	    
	    if (disconnectObjects(tempGate,finalTarget))
	      doing=NOTHING;
	    else
	      doing=DISCONNECTING_S;
	    
	    break;
	  default : 
	    doing=NOTHING;
	  }
      
      // clicking an input gate with the input tool toggles its value
      if ( !justAdded && parent.getToolType()==defs.INPUT &&
	  ((GraphicGate) target).getGateType()==defs.INPUT)
	toggleInput(target);
      
      justAdded=false;
    }
    
    public void moveObject(Object gateToBeMoved, int newX, int newY)
    {
      workspace.moveObject(gateToBeMoved,newX,newY);
      repaint();
    }
    
    public void newFile()
    {
      parent.newFile(true);
    }
    
    public void open()
    {
		  if (parent.getApplication())
				parent.openFile();
		  else
				AlertListener.alert("Applet Restricted","Ok",null,this);
    }
    
    public void openUrl()
    {
      parent.openUrl();
    }
    
    public void print()
    {
		  if (!parent.getApplication())
		  {
				AlertListener.alert("Applet Restricted","Ok",null,this);
				return;
		  }

	    Toolkit tk=getToolkit();
	    Properties p=parent.getProperties();
	    // The parent's properties go to the print dialog and are stored back afterwards, so
	    // settings carry over to the next job.
	    PrintJob pjob=tk.getPrintJob(this,filename,p);
	    parent.setProperties(p);	
	    // getPrintJob returns null when the user cancels the print dialog.
	    if (pjob==null)
				return;
	    
	    Graphics pg=pjob.getGraphics();
	    Dimension screendim=getSize();
	    Dimension pagedim=pjob.getPageDimension();
	    // Centres a window-sized area on the page. For a page 612 wide and a window 500 wide, the
	    // offset is (612-500)/2 = 56.
	    pg.translate((pagedim.width - screendim.width)/2,
					 (pagedim.height - screendim.height)/2);
	    pg.setClip(0,0,screendim.width,screendim.height);
	    workspace.print(pg);
	    pg.dispose();
	    pjob.end();
    }
    
    public void quit()
    {
      parent.quit();
    }
    
    public void removeObject(Object gate)
    {
      workspace.removeObject(gate,this);
      logic.removeObject(gate);
      repaint();
    }
    
    /**
     * Every repaint() in this class also redraws the workspace.
     */
    public void repaint()
    {
      workspace.repaint();
      super.repaint();
    }
    

    public void save()
    {
		  if (!parent.getApplication())
		  {
				AlertListener.alert("Applet Restricted","Ok",null,this);
				return;
		  }
		  
			// Does nothing when there are no unsaved changes. The first save goes through the
			// dialog and retitles the window.
			if (!changesSaved)
	    	try
	    	{
					if (notSaved) 
		  			setFilename(fileio.saveAs(filename));
					else
		  			fileio.save(filename);
					// Reached only when no CancelException was thrown.
					changesSaved=true;
					notSaved=false;
	    	}
	    	catch (CancelException e)
	    	{
	    	}
	  }
	  
    public void saveAs()
    {
		  if (!parent.getApplication())
		  {
				AlertListener.alert("Applet Restricted","Ok",null,this);
				return;
		  }
		  
			try
			{
	  		// Unlike save, this opens the dialog even when nothing has changed.
	  		setFilename(fileio.saveAs(filename));
	  		changesSaved=true;
	  		notSaved=false;
			}
			catch (CancelException e)
			{
			}
	  }
	  
    /**
     * False when the user chose to save and then cancelled the save, so the changes stay unsaved.
     */
    public boolean saveChanges()
    {
			// "No" returns true and discards the changes. After "Yes" the result is changesSaved,
			// which stays false when the save is cancelled or refused in applet mode.
			if (!changesSaved)
			{
		  	requestFocus();
		  	if (AlertListener.alert("Save changes?","Yes","No",this))
		  	{
	    		save();
	    		return changesSaved;
		  	}
			}
			return true;
    }
    
    public void setFilename(String filename)
    {
      this.filename=filename;
      setTitle(this.filename);
    }
    
    public void toggleInput(Object gate)
    {
      workspace.toggleInput(gate);
      logic.toggleInput(gate);
      repaint();
    }
    
    public void toolsHelp()
    {
      Help.tools();
    }

    public void updateMacros(String filename)
    {
      // For example, "misc/full_adder.gmx" becomes "full_adder.gmx", then "full adder". The last
      // path segment needs a '.' for the second substring.
      String temp=filename.substring(filename.lastIndexOf('/')+1);

      String macroname=temp.substring(0,temp.lastIndexOf('.')).
	replace('_',' ');
      // A repeated name keeps its first path and adds no menu item.
      if (loadedMacros.containsKey(macroname))
	return;
      addMenuItem(getMenuBar().getMenu(1),macroname,-1);
      loadedMacros.put(macroname,filename);
    }
    
    class MenuListener implements ActionListener
    {
      CircuitDiagram cd;

      MenuListener(CircuitDiagram cd)
      {
	this.cd=cd;
      }

      public void actionPerformed(ActionEvent evt)
      {
	String command=evt.getActionCommand();

      	// A caption that matches no fixed command is taken as a macro name and imported.
      	if(command=="New...")
		cd.newFile();
      	else if(command=="Open...")
		cd.open();
      	else if(command=="Open URL...")
		cd.openUrl();
      	else if(command=="Close")
		cd.close();
      	else if(command=="Save")
		cd.save();
      	else if(command=="Save As...")
		cd.saveAs();
      	else if(command=="Print...")
		cd.print();
      	else if(command=="Quit")
		cd.quit();
      	else if(command=="Import...")
		cd.importMacro();
      	else if(command=="Export...")
		cd.exportMacro();
      	else if(command=="General")
			cd.generalHelp();
      	else if(command=="Tools")
			cd.toolsHelp();
      	else if(command=="Macros")
			cd.macrosHelp();
      	else 
			cd.importMacro(command);
      	// Repaints after every command, whichever branch ran.
      	cd.repaint();
      }
    }
      
      // Listeners 
      
    static class CDCloser extends WindowAdapter	{
       CircuitDiagram window;

       CDCloser(CircuitDiagram window) { 
           this.window = window;
       }
      
       public void windowClosing(WindowEvent evt) { 
         window.close(); 
       }
    }
  }
