import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The start job and File > New, on a GateBuilder of their own. */
public class StartTest
{
  private static GateBuilder gb;
  private static CircuitDiagram first;

  @BeforeClass
  public static void start() throws Exception
  {
    gb = new GateBuilder(true);
    // The splash opens the first window after four seconds.
    long deadline = System.currentTimeMillis() + 20000;
    while ((first = Circuits.newest(gb)) == null || !first.isShowing())
      {
        assertTrue("no diagram window after the splash", System.currentTimeMillis() < deadline);
        Thread.sleep(100);
      }
  }

  private static void buttons(Container c, Vector labels)
  {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++)
      if (children[i] instanceof IButton)
        labels.addElement(((IButton) children[i]).getLabel());
      else if (children[i] instanceof Container)
        buttons((Container) children[i], labels);
  }

  @Test
  public void startShowsPaletteAndFirstWindow()
  {
    assertTrue(gb.tools.isShowing());
    Vector labels = new Vector();
    buttons(gb.tools, labels);
    String[] expected = {"AND", "NAND", "OR", "NOR", "XOR", "XNOR", "NOT", "INPUT", "CONNECT",
                         "DISCONNECT", "ERASE", "NODE", "CALCULATE"};
    assertEquals(expected.length, labels.size());
    for (int i = 0; i < expected.length; i++)
      assertTrue(expected[i], labels.contains(expected[i]));
    assertTrue(gb.tools.getButton(new Tool(defs.AND)).getHighlight());
    assertFalse(gb.tools.getButton(new Tool(defs.OR)).getHighlight());

    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if ("Welcome!".equals(frames[i].getTitle()))
        assertFalse(frames[i].isShowing());
    assertEquals("Untitled", first.getTitle());
    assertEquals(3, first.getMenuBar().getMenuCount());
    assertEquals("File", first.getMenuBar().getMenu(0).getLabel());
    assertEquals("Macros", first.getMenuBar().getMenu(1).getLabel());
    assertEquals("Help", first.getMenuBar().getMenu(2).getLabel());
  }

  /** The screen origin of cd's workspace, read off a real click at a point both windows cover. */
  private static Point origin(CircuitDiagram cd) throws Exception
  {
    final MouseEvent[] seen = new MouseEvent[1];
    MouseAdapter listener = new MouseAdapter() {
        public void mousePressed(MouseEvent e) { seen[0] = e; }
      };
    cd.workspace.addMouseListener(listener);
    Robot robot = new Robot();
    // Clicked again until it lands: a window shown or hidden just now may not be so on screen yet.
    long deadline = System.currentTimeMillis() + 5000;
    while (seen[0] == null && System.currentTimeMillis() < deadline)
      {
        robot.mouseMove(400, 300);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
      }
    cd.workspace.removeMouseListener(listener);
    assertNotNull("the click did not reach window " + cd.id, seen[0]);
    return new Point(seen[0].getXOnScreen() - seen[0].getX(), seen[0].getYOnScreen() - seen[0].getY());
  }

  @Test
  public void fileNewAddsAWindowFurtherDownAndRight() throws Exception
  {
    CircuitDiagram before = Circuits.newest(gb);
    Circuits.menu(before, "New...");
    CircuitDiagram added = Circuits.newest(gb);
    assertEquals(before.id + 1, added.id);
    assertTrue(added.isShowing());
    // Without a window manager, getLocation can disagree with where the window system put a
    // window, so real clicks tell: the new window is on top, the old one shows once it is hidden.
    Point onNew = origin(added);
    added.hide();
    Point onOld = origin(before);
    added.show();
    assertEquals(new Point(onOld.x + 20, onOld.y + 20), onNew);
  }
}
