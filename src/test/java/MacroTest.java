/*
 * Places each built-in macro from the Macros menu, as a user would, and then drives it. builtin
 * feeds every NODE of the macro from a new INPUT gate, so the NODEs act as the macro's pins in the
 * order ofType returns them. apply sets those inputs and runs several calculations so that
 * feedback loops can settle. outputs reads the gates of one type as a bit string. The last test
 * checks that an applet-mode builder offers the same built-in macros.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The built-in macros of the Macros menu, fed from INPUT gates as a user wires them. */
public class MacroTest
{
  private CircuitDiagram cd;

  /** Imports the built-in as its menu item does, and wires an INPUT gate to each of its nodes. */
  private GraphicGate[] builtin(GateBuilder gb, String name)
  {
    cd = Circuits.newDiagram(gb);
    Circuits.menu(cd, name);
    GraphicGate[] nodes = Circuits.ofType(cd, defs.NODE);
    GraphicGate[] inputs = new GraphicGate[nodes.length];
    for (int i = 0; i < nodes.length; i++)
      {
        // The INPUTs are added directly at x 600, 50 px apart, and wired in node order, so
        // inputs[i] drives nodes[i].
        inputs[i] = (GraphicGate) cd.addObject(defs.INPUT, 600, 100 + 50 * i, null, 0);
        assertTrue(cd.connectObjects(inputs[i], nodes[i], false));
      }
    return inputs;
  }

  /** Sets the inputs and calculates until the feedback has settled. */
  private void apply(GraphicGate[] inputs, String values)
  {
    for (int i = 0; i < inputs.length; i++)
      if (inputs[i].getOutputValue() != (values.charAt(i) == '1'))
        cd.toggleInput(inputs[i]);
    // Four passes give the latches' feedback loops room to settle; each pass must succeed, so
    // every pin is wired.
    for (int pass = 0; pass < 4; pass++)
      assertTrue(cd.logic.calculate());
  }

  private String outputs(int type)
  {
    GraphicGate[] gates = Circuits.ofType(cd, type);
    String s = "";
    for (int i = 0; i < gates.length; i++)
      s += gates[i].getOutputValue() ? "1" : "0";
    return s;
  }

  @Test
  public void fullAdderAddsThreeBits()
  {
    GraphicGate[] in = builtin(Circuits.builder(), "full adder");
    assertEquals(8, cd.getObjects().size() - in.length);
    for (int row = 0; row < 8; row++)
      {
        // row 5 gives bits "101", with the first node taking the highest bit.
        String bits = "" + (row >> 2) + ((row >> 1) & 1) + (row & 1);
        apply(in, bits);
        int sum = (row >> 2) + ((row >> 1) & 1) + (row & 1);
        GraphicGate[] xors = Circuits.ofType(cd, defs.XOR);
        // The second XOR holds the sum and the OR holds the carry: row 5 adds to 2, giving sum 0
        // and carry 1.
        assertEquals(bits + " sum", sum % 2 == 1, xors[1].getOutputValue());
        assertEquals(bits + " carry", sum >= 2, Circuits.ofType(cd, defs.OR)[0].getOutputValue());
      }
  }

  @Test
  public void srLatchSetsResetsAndHolds()
  {
    // Nodes S, R; NOR outputs Q, not-Q.
    GraphicGate[] in = builtin(Circuits.builder(), "s-r latch");
    // S=1 sets Q, and "00" afterwards holds it; R=1 then resets it to not-Q.
    apply(in, "10");
    assertEquals("10", outputs(defs.NOR));
    apply(in, "00");
    assertEquals("10", outputs(defs.NOR));
    apply(in, "01");
    assertEquals("01", outputs(defs.NOR));
    apply(in, "00");
    assertEquals("01", outputs(defs.NOR));
  }

  @Test
  public void dLatchFollowsDWhileEnabledAndHolds()
  {
    // Nodes D, E; NOR outputs Q, not-Q.
    GraphicGate[] in = builtin(Circuits.builder(), "d latch");
    // While E=1, Q follows D ("11" gives Q=1, "01" gives Q=0). With E=0, the "10" row leaves Q at
    // 0, and after "11" the "00" row keeps Q=1.
    apply(in, "11");
    assertEquals("10", outputs(defs.NOR));
    apply(in, "01");
    assertEquals("01", outputs(defs.NOR));
    apply(in, "10");
    assertEquals("01", outputs(defs.NOR));
    apply(in, "11");
    apply(in, "00");
    assertEquals("10", outputs(defs.NOR));
  }

  @Test
  public void anAppletImportsItsBuiltinMacros()
  {
    // A builder made with false imports the full adder as well, placing its 8 gates under one
    // macro.
    GateBuilder applet = new GateBuilder(false);
    CircuitDiagram window = Circuits.newDiagram(applet);
    Circuits.menu(window, "full adder");
    assertEquals(8, window.getObjects().size());
    assertEquals(1, window.getMacros().size());
  }
}
