/*
 * Shows a modal message dialog with one or two buttons, centred over an owner frame, and reports
 * which button closed it. alert builds the dialog, sizes a read-only text area to the message's
 * line count, and attaches one listener to the buttons and the text area. The dialog is modal, so
 * show() blocks until a button's action hides it. alert then reads the recorded answer and
 * disposes of the window.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class AlertListener implements ActionListener, FocusListener
{
  private Dialog d;
  /**
   * Starts true and is overwritten by each button press.
   */
  private boolean answer;
  AlertListener(Dialog d)
  {
    this.d=d;
    answer=true;
  }
  
  public void actionPerformed(ActionEvent evt)
  {
    // alert gives its buttons the commands "button1" and "button2". Any command other than
    // "button1" records false.
    if (evt.getActionCommand()=="button1")
      answer=true;
    else
      answer=false;
    // Hiding the modal dialog is what lets show() in alert return.
    d.hide();
  }
  
  public static boolean alert(String msg,String button1text, String button2text, Frame owner)
  {
    Dialog d=new Dialog(owner,"Alert",true);
    d.setResizable(false);
    int c;
    
    AlertListener alertlistener=new AlertListener(d);
    
    // The row count is the number of newlines plus one. For example, "a\nb" gives 2 rows, so the
    // message fits without scrollbars.
    int lines=1;
    for (c=0;c<msg.length();c++)
      if (msg.charAt(c)=='\n')
	lines++;
    
    TextArea ta=new TextArea(msg,lines,40,TextArea.SCROLLBARS_NONE);
    ta.setEditable(false);
    ta.setBackground(Color.white);
    ta.addFocusListener(alertlistener);
    
    d.add(ta,"Center");
    
    Container buttonpanel=new Panel();
    buttonpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    d.add(buttonpanel,"South");
    
    Button b1=new Button(button1text);
    b1.setActionCommand("button1");
    buttonpanel.add(b1);
    b1.addActionListener(alertlistener);
    
    // A null second caption gives a single-button dialog, as in the "Ok" alerts.
    if (button2text!=null)
    {
      Button b2=new Button(button2text);
      b2.setActionCommand("button2");
      buttonpanel.add(b2);
      b2.addActionListener(alertlistener);
    }
    
    d.pack();
    
    // Centres the dialog on the owner. With an owner 600 wide at x 100 and a dialog 200 wide, x =
    // (600-200)/2 + 100 = 300.
    d.setLocation((owner.getSize().width-d.getSize().width)/2+
		  owner.getLocation().x,
		  (owner.getSize().height-d.getSize().height)/2+
		  owner.getLocation().y);
    
    d.show();
    d.requestFocus();
    boolean ok=alertlistener.answer();
    // The button only hid the dialog, so its window is released here.
    d.dispose();
    return ok;
  }
  
  public boolean answer()
  {
    return answer;
  }
  
  public void focusGained(FocusEvent evt)
  {
    // Focus that lands on the text area is passed back to the dialog itself.
    d.requestFocus();
  }
  
  public void focusLost(FocusEvent evt)
  {
  }
}
