import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Test helper: drives GateBuilder as a user does, through the palette, the menus and mouse events
 * dispatched to a diagram's workspace.
 */
class Circuits
{
  private static GateBuilder shared;

  /** One application-mode GateBuilder for the tests that need no fresh one. */
  static synchronized GateBuilder builder()
  {
    if (shared == null)
      shared = new GateBuilder(true);
    return shared;
  }

  /** The diagram window of gb with the highest window number. */
  static CircuitDiagram newest(GateBuilder gb)
  {
    CircuitDiagram found = null;
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i] instanceof CircuitDiagram && ((CircuitDiagram) frames[i]).parent == gb
          && (found == null || ((CircuitDiagram) frames[i]).id > found.id))
        found = (CircuitDiagram) frames[i];
    return found;
  }

  /** File > New, as GateBuilder.newFile does it, and the window it made. */
  static CircuitDiagram newDiagram(GateBuilder gb)
  {
    gb.newFile(true);
    return newest(gb);
  }

  static void tool(GateBuilder gb, String name)
  {
    gb.tools.actionPerformed(new ActionEvent(gb.tools, ActionEvent.ACTION_PERFORMED, name));
  }

  static void mouse(CircuitDiagram cd, int id, int x, int y)
  {
    cd.workspace.dispatchEvent(new MouseEvent(cd.workspace, id, System.currentTimeMillis(), 0,
                                              x, y, 1, false, MouseEvent.BUTTON1));
  }

  static void click(CircuitDiagram cd, int x, int y)
  {
    mouse(cd, MouseEvent.MOUSE_PRESSED, x, y);
    mouse(cd, MouseEvent.MOUSE_RELEASED, x, y);
  }

  static void drag(CircuitDiagram cd, int x1, int y1, int x2, int y2)
  {
    mouse(cd, MouseEvent.MOUSE_PRESSED, x1, y1);
    mouse(cd, MouseEvent.MOUSE_DRAGGED, x2, y2);
    mouse(cd, MouseEvent.MOUSE_RELEASED, x2, y2);
  }

  /** Places a gate with the named tool, centred on x, y, and returns it. */
  static GraphicGate place(CircuitDiagram cd, String toolName, int x, int y)
  {
    tool(cd.parent, toolName);
    click(cd, x, y);
    return (GraphicGate) cd.workspace.getObjectAtLoc(x, y);
  }

  /** Chooses the item of that caption from the window's menus, as the menu bar does. */
  static void menu(CircuitDiagram cd, String caption)
  {
    for (int m = 0; m < cd.getMenuBar().getMenuCount(); m++)
      {
        Menu menu = cd.getMenuBar().getMenu(m);
        for (int i = 0; i < menu.getItemCount(); i++)
          if (caption.equals(menu.getItem(i).getLabel()))
            {
              MenuItem item = menu.getItem(i);
              item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED,
                                                 item.getActionCommand()));
              return;
            }
      }
    throw new AssertionError("no menu item " + caption);
  }

  /** The diagram's gates of one type, in the order they were added. */
  static GraphicGate[] ofType(CircuitDiagram cd, int type)
  {
    java.util.Vector found = new java.util.Vector();
    for (int i = 0; i < cd.getObjects().size(); i++)
      if (((GraphicGate) cd.getObjects().elementAt(i)).getGateType() == type)
        found.addElement(cd.getObjects().elementAt(i));
    GraphicGate[] gates = new GraphicGate[found.size()];
    found.copyInto(gates);
    return gates;
  }
}
