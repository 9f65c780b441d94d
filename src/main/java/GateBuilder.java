/*
 * Runs the editor's top level. The constructor builds the tool palette, selects an AND tool and
 * starts a welcome frame on its own thread, and that frame opens the first circuit window. Circuit
 * windows sit in a table keyed by a running counter: newFile, openFile and openUrl add entries,
 * and close removes them. Closing the last window exits the JVM, and so does quitting once every
 * window has accepted its save. The class also tracks the current and previous window, the shared
 * properties and a static cache of loaded images.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageProducer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

class GateBuilder
{
  /**
   * A splash frame that opens the first circuit window. Its own thread's run and a mouse release
   * race to do this, and takeDone lets only the first of them act.
   */
  private static class Welcome extends Frame
    implements Runnable, MouseListener
    {
      protected GateBuilder gb;
      /**
       * Set by a mouse release or by the end of the sleep, whichever comes first; only that one
       * opens the first window.
       */
      private boolean done;

      Welcome(GateBuilder gb)
        {
          super("Welcome!");
          this.gb = gb;
          done = false;
          setBackground(Color.white);
          setLayout(new BorderLayout());

          Component main;
          main = new Label("Welcome to GateBuilder 1.0!", Label.CENTER);
          main.setFont(new Font("Serif", Font.BOLD, 18));
          main.addMouseListener(this);
          add(main, BorderLayout.CENTER);

          main = new Label("Alex Morgan - Jordan Lee - Casey Brooks - Riley Quinn", Label.CENTER);
          main.setFont(new Font("Serif", Font.PLAIN, 14));
          main.addMouseListener(this);
          add(main, BorderLayout.SOUTH);

          pack();
          setBounds(220, 140, getSize().width + 30, getSize().height + 50);
          show();
        }

      public void run()
        {
          // The labels got their listeners in the constructor; the frame itself only starts
          // listening here.
          addMouseListener(this);
          try {Thread.sleep(4000);} catch (InterruptedException e) {}
          hide();
          // If a click already opened a window, takeDone returns true here and no second window is
          // made.
          if (!takeDone()) gb.newFile(true);
          dispose();
        }
      /** Sets done and returns its old value, in one step for both threads. */
      private synchronized boolean takeDone()
        {
          boolean was = done;
          done = true;
          return was;
        }
      public void mouseClicked(MouseEvent e) {}
      public void mouseEntered(MouseEvent e) {}
      public void mouseExited(MouseEvent e) {}
      public void mousePressed(MouseEvent e) {}
      public void mouseReleased(MouseEvent e)
        {
          // getReady stays false until the GateBuilder constructor has built the window table and
          // palette, because the frame is shown before they exist. It is tested before takeDone,
          // so an early click does not use up done, and the timer still opens the window.
          if (gb.getReady() && !takeDone())
            {
              hide();
              gb.newFile(true);
              dispose();
            }
        }
    }

  private static Hashtable loadedImages = new Hashtable();

  ToolPalette tools;
  Tool currentTool;

  // For multiple windows
  private Hashtable windows;
  private int numWins;
  private Window currentWindow;
  private Window previousWindow;
  private Properties properties;
  private Point offset;
  private int offsetNum;
  private boolean application;
  private boolean readyToRumble;

  GateBuilder()
    {
      this(false);
    }

  GateBuilder(boolean application)
    {
      this.application = application;
      readyToRumble = false;
      Thread t = new Thread(new Welcome(this));

      windows = new Hashtable();
      numWins = 0;
      offset = new Point(10,10);
      offsetNum = 0;

      tools = new ToolPalette(this, offset);
      setTool(new Tool(defs.AND));

      // Set before the thread starts, so the timed path always finds the windows and tools built.
      readyToRumble = true;
      t.start();
    }

  // Close specific window
  public void close(int windowNum)
    {
      Window win = (CircuitDiagram)windows.remove(new Integer(windowNum));
      win.hide();
      if (windows.size() == 0)
        {
          tools.hide();
          // With no windows left, the JVM exits here and the dispose below is never reached.
          System.exit(0);
        }
      win.dispose();
    }

  public boolean getApplication()
    {
      return application;
    }

  public Window getCurrentWindow()
    {
      return currentWindow;
    }

  public Properties getProperties()
    {
      return properties;
    }

  public boolean getReady()
    {
      return readyToRumble;
    }

  public int getToolType()
    {
      return currentTool.getType();
    }

  // loadImage: somewhat brute force, but works.  1st we check if its
  // in our hashtable, then do the ClassLoader.getSystemResource, then
  // try the resourceStream method
  public static Image loadImage(Component c, String s)
    {
      // Only successful loads are cached, so a name that failed once is tried again on the next
      // call. The system resource URL's content is tried first. If that gives nothing, the bytes
      // are read from the component class's resource stream. Any failure is swallowed, and the
      // method returns null.
      if (loadedImages.containsKey(s)) return (Image)loadedImages.get(s);
      Image i = null;

      URL u = ClassLoader.getSystemResource(s);
      try { i = c.createImage((ImageProducer)u.getContent()); }
      catch (Exception e) {}

      if (i == null)
        {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          InputStream resources = c.getClass().getResourceAsStream(s);
          try
            {
              int c2;
              while ((c2 = resources.read()) >= 0) out.write(c2);
              i = c.getToolkit().createImage(out.toByteArray());
            } catch (Exception e) {}
          try { resources.close(); } catch (Exception e) {}
        }
      if (i == null) return null;

      loadedImages.put(s, i);
      return i;
    }


  // Starts the application
  public static void main(String[] s)
    {
      new GateBuilder(true);
    }

  public void newFile(boolean help)
    {
      // Each new window is staggered by 20 pixels to the right of the palette. For example, with a
      // palette 100 wide and offsetNum 3, x = 20 + 100 + 60 = 180 and y = 10 + 60 = 70. offsetNum
      // wraps at 10, so the eleventh window lands where the first did.
      offset = new Point(20 + tools.getSize().width + (offsetNum *20),
                         10 + (offsetNum*20));
      windows.put(new Integer(numWins),
                  new CircuitDiagram(this, numWins, offset, help));
      numWins++;
      offsetNum++;
      offsetNum = offsetNum % 10;
    }

  public void openFile()
    {
      // The number the new window will get is saved before newFile increments numWins, so the
      // window can be fetched back. On cancel it is closed again, which exits the JVM if it was
      // the only window.
      int cWins = numWins;
      newFile(false);
      CircuitDiagram temp = (CircuitDiagram)windows.get(new Integer(cWins));
      try
        {
          String filename = temp.fileio.open();
          temp.setFilename(filename);
          temp.show();
        } catch (CancelException e)
          { this.close(cWins); }
    }

  public void openUrl()
    {
      int cWins = numWins;
      newFile(false);
      CircuitDiagram temp = (CircuitDiagram)windows.get(new Integer(cWins));
      try
        {
          String filename = temp.fileio.openUrl();
          temp.setFilename(filename);
          temp.show();
        } catch (CancelException e)
          { this.close(cWins); }
    }

  public void quit()
    {
      Enumeration elements = windows.elements();
      while (elements.hasMoreElements())
        {
          CircuitDiagram temp = (CircuitDiagram)elements.nextElement();
          // Each window is offered its save before the JVM exits; a cancelled save stops the quit.
          if (!temp.saveChanges())
            return;
          temp.hide();
        }
      tools.hide();
      System.exit(0);
    }

  public void revertCurrentWindow()
    {
      // This only goes back one step: previousWindow is left as it is, so a second call gives the
      // same window.
      currentWindow = previousWindow;
    }

  public void setCurrentWindow(Window w)
    {
      previousWindow = currentWindow;
      currentWindow = w;
    }

  public void setProperties(Properties properties)
    {
      this.properties = properties;
    }

  public void setTool(Tool newTool)
    {
      // currentTool is null on the constructor's first call, so nothing is unhighlighted then.
      if (currentTool != null)
        {
          IButton button = tools.getButton(currentTool);
          button.setPersistentHighlight(false);
          button.repaint();
        }
      tools.getButton(newTool).setPersistentHighlight(true);
      currentTool = newTool;
    }
}
