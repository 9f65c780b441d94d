/*
 * Ok-button listener for a help window that hides the frame it was given and then disposes it.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpCloser implements ActionListener {

  Frame parentFrame;

  HelpCloser(Frame theFrame) {
    super();
    parentFrame = theFrame;
  }

  public void actionPerformed(ActionEvent e) {
    parentFrame.hide();
    parentFrame.dispose();
  }

}
