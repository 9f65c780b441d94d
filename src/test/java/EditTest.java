/*
 * Drives the palette tools and mouse events through Circuits and checks both layers each edit
 * touches: the GraphicGate objects of the workspace and their LogicGate twins in cd.logic. The
 * tests place every gate type and test the pin rules for wiring. They also cover unwiring, erasing
 * single gates and whole macros, dragging with the workspace edge as a limit, and toggling inputs.
 * The last test opens the Help frames. Each test gets a new diagram window on the shared builder,
 * so earlier tests leave only other windows behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;

import org.junit.Before;
import org.junit.Test;

/** Placing, wiring, erasing, moving and toggling gates with the palette and the mouse. */
public class EditTest
{
  private GateBuilder gb;
  private CircuitDiagram cd;

  @Before
  public void window()
  {
    gb = Circuits.builder();
    cd = Circuits.newDiagram(gb);
  }

  @Test
  public void eachGateToolPlacesItsGate()
  {
    String[] tools = {"AND", "NAND", "OR", "NOR", "XOR", "XNOR", "NOT", "INPUT", "NODE"};
    int[] types = {defs.AND, defs.NAND, defs.OR, defs.NOR, defs.XOR, defs.XNOR, defs.NOT,
                   defs.INPUT, defs.NODE};
    for (int i = 0; i < tools.length; i++)
      {
        // place clicks at the gate's centre, and the stored corner is that point less 28 and 16:
        // for i = 0 the click at 100, 100 gives a corner of 72, 84.
        GraphicGate gate = Circuits.place(cd, tools[i], 100 + 70 * i, 100);
        assertNotNull(tools[i], gate);
        assertEquals(tools[i], types[i], gate.getGateType());
        assertEquals(100 + 70 * i - 28, gate.getXCoor());
        assertEquals(100 - 16, gate.getYCoor());
        assertEquals(tools[i], defs.IMAGE_WIDTH, gate.image.getWidth(null));
        assertEquals(tools[i], defs.IMAGE_HEIGHT, gate.image.getHeight(null));
        // Each placed gate gets a logic gate of the same type, which is registered in
        // cd.logic.allGates.
        assertEquals(types[i], gate.getLogicGate().gateType);
        assertTrue(cd.logic.allGates.contains(gate.getLogicGate()));
      }
    assertEquals(tools.length, cd.getObjects().size());
  }

  @Test
  public void connectToolWiresTwoClickedGates()
  {
    GraphicGate in = Circuits.place(cd, "INPUT", 100, 100);
    GraphicGate not = Circuits.place(cd, "NOT", 300, 100);
    Circuits.tool(gb, "CONNECT");
    // The connect tool takes two clicks: the source gate first, then the destination.
    Circuits.click(cd, 100, 100);
    Circuits.click(cd, 300, 100);
    assertSame(in, not.getInput1());
    assertTrue(in.getOutputGates().contains(not));
    assertSame(in.getLogicGate(), not.getLogicGate().inputOne);
    assertTrue(in.getLogicGate().outputs.contains(not.getLogicGate()));
  }

  @Test
  public void connectRules()
  {
    GraphicGate level = Circuits.place(cd, "INPUT", 100, 200);
    GraphicGate above = Circuits.place(cd, "INPUT", 100, 100);
    GraphicGate below = Circuits.place(cd, "INPUT", 100, 300);
    GraphicGate and = Circuits.place(cd, "AND", 300, 200);
    GraphicGate or = Circuits.place(cd, "OR", 300, 100);

    // Level with the gate or above it: the upper pin; below it: the lower pin.
    assertTrue(cd.connectObjects(level, and, false));
    assertSame(level, and.getInput1());
    // below (y 300) sits lower than or (y 100), so it takes the lower pin and leaves the upper one
    // empty.
    assertTrue(cd.connectObjects(below, or, false));
    assertSame(below, or.getInput2());
    assertNull(or.getInput1());
    // A full gate refuses a third wire, in the workspace and in the logic.
    assertTrue(cd.connectObjects(above, and, false));
    assertFalse(cd.connectObjects(below, and, false));
    assertFalse(below.getOutputGates().contains(and));
    assertFalse(below.getLogicGate().outputs.contains(and.getLogicGate()));

    // NOT and NODE take one input, INPUT takes none.
    GraphicGate not = Circuits.place(cd, "NOT", 500, 100);
    GraphicGate node = Circuits.place(cd, "NODE", 500, 200);
    assertTrue(cd.connectObjects(above, not, false));
    assertFalse(cd.connectObjects(level, not, false));
    assertTrue(cd.connectObjects(above, node, false));
    assertFalse(cd.connectObjects(level, node, false));
    // Wiring into an INPUT fails whatever the source.
    assertFalse(cd.connectObjects(and, level, false));

    // Two gates of one macro cannot be wired.
    Circuits.menu(cd, "s-r latch");
    GraphicGate[] nodes = Circuits.ofType(cd, defs.NODE);
    assertEquals(3, nodes.length);
    assertFalse(cd.connectObjects(nodes[1], nodes[2], false));
  }

  @Test
  public void disconnectToolRemovesTheWire()
  {
    GraphicGate in = Circuits.place(cd, "INPUT", 100, 100);
    GraphicGate not = Circuits.place(cd, "NOT", 300, 100);
    GraphicGate other = Circuits.place(cd, "INPUT", 100, 300);
    assertTrue(cd.connectObjects(in, not, false));
    Circuits.tool(gb, "DISCONNECT");
    Circuits.click(cd, 100, 100);
    Circuits.click(cd, 300, 100);
    assertNull(not.getInput1());
    assertFalse(in.getOutputGates().contains(not));
    assertNull(not.getLogicGate().inputOne);
    assertFalse(in.getLogicGate().outputs.contains(not.getLogicGate()));
    // No wire between the two: refused.
    assertFalse(cd.disconnectObjects(other, not));
  }

  @Test
  public void eraseToolRemovesGateWiresAndWholeMacros()
  {
    GraphicGate in = Circuits.place(cd, "INPUT", 100, 100);
    GraphicGate not = Circuits.place(cd, "NOT", 300, 100);
    GraphicGate node = Circuits.place(cd, "NODE", 500, 100);
    cd.connectObjects(in, not, false);
    cd.connectObjects(not, node, false);
    Circuits.tool(gb, "ERASE");
    // Clicking with the erase tool at the NOT's centre removes it and both of its wires: in loses
    // an output, and node loses its input.
    Circuits.click(cd, 300, 100);
    assertFalse(cd.getObjects().contains(not));
    assertFalse(cd.logic.allGates.contains(not.getLogicGate()));
    assertFalse(in.getOutputGates().contains(not));
    assertNull(node.getInput1());
    assertFalse(in.getLogicGate().outputs.contains(not.getLogicGate()));
    assertNull(node.getLogicGate().inputOne);

    Circuits.menu(cd, "s-r latch");
    // in and node remain, and the latch adds four gates, giving 6; erasing any one NOR removes all
    // four and the macro entry, which brings the count back to 2.
    assertEquals(6, cd.getObjects().size());
    GraphicGate nor = Circuits.ofType(cd, defs.NOR)[0];
    // corner plus 28, 16 is the NOR's centre, where a click hits it.
    Circuits.click(cd, nor.getXCoor() + 28, nor.getYCoor() + 16);
    assertEquals(2, cd.getObjects().size());
    assertEquals(2, cd.logic.allGates.size());
    assertEquals(0, cd.getMacros().size());
  }

  @Test
  public void dragMovesGatesInsideTheWorkspaceAndMacrosWhole()
  {
    GraphicGate and = Circuits.place(cd, "AND", 100, 100);
    Circuits.drag(cd, 100, 100, 300, 200);
    assertEquals(300 - 28, and.getXCoor());
    assertEquals(200 - 16, and.getYCoor());
    Circuits.drag(cd, 300, 200, 5000, 5000);
    // The far drag is clamped: the centre stops 27 px inside the right edge and 15 px inside the
    // bottom, and the corner is 28 and 16 less than that.
    assertEquals(defs.WORKSPACE_WIDTH - 27 - 28, and.getXCoor());
    assertEquals(defs.WORKSPACE_HEIGHT - 15 - 16, and.getYCoor());

    Circuits.menu(cd, "s-r latch");
    Macro macro = (Macro) cd.getMacros().elementAt(0);
    GraphicGate[] nors = Circuits.ofType(cd, defs.NOR);
    GraphicGate[] nodes = Circuits.ofType(cd, defs.NODE);
    int norX = nors[0].getXCoor(), norY = nors[0].getYCoor();
    int nodeX = nodes[0].getXCoor(), nodeY = nodes[0].getYCoor();
    int left = macro.getLeftSide(), top = macro.getTop();
    // Dragging one NOR by 50, 30 moves every gate of its macro and the macro's bounds by the same
    // offset.
    Circuits.drag(cd, norX + 28, norY + 16, norX + 28 + 50, norY + 16 + 30);
    assertEquals(norX + 50, nors[0].getXCoor());
    assertEquals(norY + 30, nors[0].getYCoor());
    assertEquals(nodeX + 50, nodes[0].getXCoor());
    assertEquals(nodeY + 30, nodes[0].getYCoor());
    assertEquals(left + 50, macro.getLeftSide());
    assertEquals(top + 30, macro.getTop());
  }

  @Test
  public void inputToolClickTogglesButDragDoesNot()
  {
    // The INPUT tool is still current after place, so a click on the existing INPUT toggles it and
    // places no second gate.
    GraphicGate in = Circuits.place(cd, "INPUT", 100, 100);
    assertFalse(in.getOutputValue());
    Circuits.click(cd, 100, 100);
    assertTrue(in.getOutputValue());
    assertTrue(in.getLogicGate().getOutputValue());
    // Toggling leaves the image at its full size.
    assertEquals(defs.IMAGE_WIDTH, in.image.getWidth(null));
    // A press, drag and release at different points only moves the gate, and its value stays true.
    Circuits.drag(cd, 100, 100, 200, 150);
    assertTrue(in.getOutputValue());
    assertEquals(200 - 28, in.getXCoor());
  }

  /** The showing help frame of that title; the palette is titled Tools too, but has no text. */
  private static Frame showingFrame(String title)
  {
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i].isShowing() && title.equals(frames[i].getTitle())
          && child(frames[i], TextArea.class) != null)
        return frames[i];
    return null;
  }

  /**
   * Only direct children are searched, and the first match of the type is returned.
   */
  private static Component child(Frame f, Class type)
  {
    for (int i = 0; i < f.getComponentCount(); i++)
      if (type.isInstance(f.getComponent(i)))
        return f.getComponent(i);
    return null;
  }

  @Test
  public void helpTopicsOpenAndOkClosesOnlyTheirFrame()
  {
    String[] topics = {"General", "Tools", "Macros"};
    String[] starts = {"Welcome to GateBuilder 1.0!", "The AND tool", "To import and place a macro"};
    for (int i = 0; i < topics.length; i++)
      {
        // Each Help item opens a showing frame titled after the topic, with a TextArea whose text
        // begins with the expected line.
        Circuits.menu(cd, topics[i]);
        Frame help = showingFrame(topics[i]);
        assertNotNull(topics[i], help);
        assertTrue(((TextArea) child(help, TextArea.class)).getText().startsWith(starts[i]));
      }
    Button ok = (Button) child(showingFrame("Tools"), Button.class);
    assertEquals("Ok", ok.getLabel());
    // Ok closes the Tools help frame alone; the other two help frames and the diagram window stay
    // showing.
    ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "Ok"));
    assertNull(showingFrame("Tools"));
    assertNotNull(showingFrame("General"));
    assertNotNull(showingFrame("Macros"));
    assertTrue(cd.isShowing());
  }
}
