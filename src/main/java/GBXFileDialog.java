/*
 * Wraps the AWT FileDialog to pick files, centred over the circuit window. Each open and save
 * variant ends in real_open with LOAD or SAVE mode. The macro variant swaps in a .gmx filter for
 * one call and then restores the default. It returns the directory plus the file name, or null
 * when cancelled.
 */
import java.awt.Color;
import java.awt.FileDialog;

/* 'open' and 'save' methods for .gbx file dialogs. */

public class GBXFileDialog
{
  static final int h_size = 800;
  static final int v_size = 800;
  
  static String title= "Choose file...";
  GBXFilter filter;
  Color bgcolor;
  CircuitDiagram CD;
  GateBuilder GB;
  
  public GBXFileDialog(CircuitDiagram CD, GateBuilder GB) {
    filter= new GBXFilter();
    bgcolor= Color.white;
    this.CD= CD;
    this.GB= GB;
  }
    
  public String open() {
    return open(title);
  }
  
  public String open(String msg) {
    return real_open(msg, FileDialog.LOAD);
  }
  
  public String open(String msg, boolean macro) {
    return real_open(msg, FileDialog.LOAD, macro);
  }
  
  String real_open(String msg, int mode) {
    FileDialog dialog;
    String fileName;
    
    dialog = new FileDialog(CD, msg);
    dialog.hide();
    dialog.setMode(mode);
    dialog.setFilenameFilter(filter);
    dialog.setLocation((CD.getSize().width-dialog.getSize().width)/2+
    		      CD.getLocation().x, 
    		      (CD.getSize().height-dialog.getSize().height)/2+
    		      CD.getLocation().y);
    dialog.show();

    fileName = dialog.getFile();
    String dir=dialog.getDirectory();
    String file=dir+fileName;
    // On save, the filter suffix is appended unless the name ends with it or with .gbx. In macro
    // mode "circuit" becomes "circuit.gmx", while "a.gbx" is kept.
    if (mode==FileDialog.SAVE && !file.toLowerCase().endsWith(filter.suffix.toLowerCase()) && !file.toLowerCase().endsWith(".gbx"))
    {
    	file=file+filter.suffix;
    }

    // A cancelled dialog leaves the name null, so null is returned instead of the joined string.
    if ((dir==null) || (fileName==null)) {
      return null;
    } else {
      return file;
    }
  }
  
  public String save() {
    return save(title);
  }
  
  public String save(String msg) {
    return real_open(msg, FileDialog.SAVE);
  }

  public String save(String msg, boolean macro)
  {
    return real_open(msg, FileDialog.SAVE, macro);
  }

  String real_open(String msg, int mode, boolean macro)
  {
    if (macro)
      filter=new GBXFilter(".gmx");
    String file=real_open(msg, mode);
    // The default filter is restored after each call, so later plain dialogs list .gbx files.
    filter=new GBXFilter();
    return file;
  }
  
}
