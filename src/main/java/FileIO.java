import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.InputSource;

public class FileIO 
  {
    Logic logic;
    Workspace workspace;
    CircuitDiagram circuitdiagram;
    GateBuilder gatebuilder;

    private GBXFileDialog fileDialog;
    private boolean macro=false;
    private String saveMessage="Save...";
    private String openMessage="Open...";
    
    public FileIO (CircuitDiagram circuitdiagram, GateBuilder gatebuilder)
    {
    	this.circuitdiagram=circuitdiagram;
    	this.gatebuilder=gatebuilder;
	fileDialog=new GBXFileDialog(circuitdiagram,gatebuilder);
    }

    public FileIO (Logic logic, Workspace workspace, CircuitDiagram circuitdiagram)
    {
      this.logic=logic;
      this.workspace=workspace;
      this.circuitdiagram=circuitdiagram;
      fileDialog=new GBXFileDialog(this.circuitdiagram,gatebuilder);
    }
    
    /**
     * Returns the chosen file as a file:// URL, as open() does.
     */
    public String exportMacro()
      throws CancelException
    {
      macro=true;
      try
      {
        return new StringBuffer("file://").append(saveAs(null)).toString();
      }
      finally
      {
        // The flag is cleared even when the dialog is cancelled or the write fails.
        macro=false;
      }
    }
    
    public String importMacro()
      throws CancelException
    {
      // The flag makes open() offer the .gmx filter.
      macro=true;
      try
      {
        return open();
      }
      finally
      {
        macro=false;
      }
    }

    /**
     * Any parse exception is caught and dropped, so bad input imports nothing without a message.
     */
    public void importMacro(InputStream input)
    {
      GBXParser gbxparser=new GBXParser(circuitdiagram, gatebuilder);
      try
      {
        gbxparser.parse(new InputSource(input));
      }
      catch (Exception e)
      {
      }
    }

    public void importMacro(String macroname)
    {
      GBXParser gbxparser = new GBXParser(circuitdiagram, gatebuilder);
      try
      {
        gbxparser.parse(macroname);
      }
      catch (Exception e)
      {
      }
    }

    public static void main(String args[])
    {
    }
    
    public String open()
    throws CancelException
    {
      // The macro flag decides whether the dialog filters for .gmx instead of .gbx.
      String file = fileDialog.open(GBXFileDialog.title, macro);
      GBXParser gbxparser;
			if (file!=null)
      {
				gbxparser = new GBXParser(circuitdiagram, gatebuilder);
				// The plain path is turned into a URL for the parser. The same URL is returned to
				// the caller.
				String url = new StringBuffer("file://").append(file).toString();
				gbxparser.parse(url);
	  		return url;
      }
      else 
				throw new CancelException();
		}

    public String openUrl()
    throws CancelException
    {
    	String url="";
    	GBXParser gbxparser=new GBXParser(circuitdiagram, gatebuilder);

    	Dialog d=new Dialog(circuitdiagram,"Open URL...",true);
    	d.setResizable(false);
    	TextField tf=new TextField(60);
    	tf.setEditable(true);
    	tf.setBackground(Color.white);
    	d.add(tf,"Center");
    	
    	Container buttonpanel=new Panel();
    	buttonpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    	d.add(buttonpanel,"South");
    	
    	// AlertListener records whether OK or Cancel hid this modal dialog, and show() blocks
    	// until then.
    	AlertListener alertlistener=new AlertListener(d);
    	
    	Button b1=new Button("OK");
    	b1.setActionCommand("button1");
    	buttonpanel.add(b1);
    	b1.addActionListener(alertlistener);
    	
    	Button b2=new Button("Cancel");
    	b2.setActionCommand("button2");
    	buttonpanel.add(b2);
    	b2.addActionListener(alertlistener);
    	
    	d.pack();
    	
    	d.setLocation((circuitdiagram.getSize().width-d.getSize().width)/2+
				      circuitdiagram.getLocation().x,
	  	      (circuitdiagram.getSize().height-d.getSize().height)/2+
		    	  circuitdiagram.getLocation().y);
    	
    	d.show();
    	d.requestFocus();

    	boolean ok=alertlistener.answer();
    	if (ok)
	  		url=tf.getText();
    	d.dispose();
    	// An empty URL is treated like Cancel.
    	if (!ok || url.equals(""))
				throw new CancelException();
    	gbxparser.parse(url);
    	return url;
    }

    public void save(String filename)
      throws CancelException
    {
      save(filename,false);
    }
    
    /**
     * With again set, a new file is chosen through the dialog. Otherwise the given filename is
     * written directly.
     */
    public void save (String filename, boolean again)
    throws CancelException
    {
      String file = filename;
      if (again)
      {
				file = fileDialog.save(saveMessage);
				if (file==null)
	  			throw new CancelException();
      }

      FileWriter fw=null;
      // The text is generated before the file is opened. A retry runs the whole method again,
      // generation included.
      String fout = new GBXGenerator(circuitdiagram,gatebuilder).generate(macro);
      try
      {
				fw = new FileWriter(new File(file));
				fw.write(fout);
				fw.close();
      }
      catch (IOException e)
      {
		// The writer is closed quietly before the error alert.
		try { if (fw!=null) fw.close(); } catch (IOException e2) {}
		// OK retries with the same arguments, so with again set the user picks a file anew. Cancel
		// throws.
		if (!AlertListener.alert(e.getMessage(),"OK","Cancel",circuitdiagram))
	  		throw new CancelException();
      	save(filename,again);
      }
    }
    
    public String saveAs(String filename)
    throws CancelException
    {
      FileWriter fw=null;
      String file = fileDialog.save("Save As...",macro);
      if (file==null)
				throw new CancelException();
      String fout = new GBXGenerator(circuitdiagram,gatebuilder).generate(macro);
      try
      {
				fw = new FileWriter(new File(file));
				fw.write(fout);
				fw.close();
				return file;
      }
      catch (IOException e)
      {
      	try { if (fw!=null) fw.close(); } catch (IOException e2) {}
      	// OK reopens the save dialog through a recursive call.
      	if (AlertListener.alert(e.getMessage(),"OK","Cancel",circuitdiagram))
				return saveAs(filename);
      	else throw new CancelException();
      }
    }
  }
