/*
 * Checks how a diagram evaluates its gates: every gate type's truth table, calculate's refusal of
 * an empty diagram or one with an unwired input pin, and how a cross-coupled NOR pair needs
 * several passes to settle. Each test starts on a new diagram window of the shared builder. It
 * sets INPUT gates through toggleInput, calls calculate, and then reads each gate's
 * getOutputValue.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** CALCULATE's results and the rules of Logic.calculate. */
public class CalculateTest
{
  private CircuitDiagram cd;

  @Before
  public void window()
  {
    cd = Circuits.newDiagram(Circuits.builder());
  }

  /**
   * toggleInput flips an input rather than setting it, so it is called only when the value
   * differs; an unconditional call would invert an input that already holds the wanted value.
   */
  private void set(GraphicGate input, boolean value)
  {
    if (input.getOutputValue() != value)
      cd.toggleInput(input);
  }

  @Test
  public void calculateGivesEachGateTypesTruthTable()
  {
    GraphicGate a = Circuits.place(cd, "INPUT", 60, 100);
    GraphicGate b = Circuits.place(cd, "INPUT", 60, 300);
    // tables[i].charAt(row) is tool i's expected output; for XOR, "0110" at row 2 (a=1, b=0) gives
    // '1'.
    String[] tools = {"AND", "NAND", "OR", "NOR", "XOR", "XNOR", "NOT", "NODE"};
    // Outputs for a,b = 00, 01, 10, 11; NOT and NODE read a alone.
    String[] tables = {"0001", "1110", "0111", "1000", "0110", "1001", "1100", "0011"};
    GraphicGate[] gates = new GraphicGate[tools.length];
    for (int i = 0; i < tools.length; i++)
      {
        gates[i] = Circuits.place(cd, tools[i], 200 + 70 * i, 200);
        assertTrue(cd.connectObjects(a, gates[i], false));
        // Only the first six tools get b as well; NOT and NODE, at i = 6 and 7, take a alone.
        if (i < 6)
          assertTrue(cd.connectObjects(b, gates[i], false));
      }
    // The row's two bits drive the inputs: row 2 sets a true and b false, and row 3 sets both
    // true.
    for (int row = 0; row < 4; row++)
      {
        set(a, row >= 2);
        set(b, row % 2 == 1);
        cd.calculate();
        for (int i = 0; i < tools.length; i++)
          assertEquals(tools[i] + " row " + row, tables[i].charAt(row) == '1',
                       gates[i].getOutputValue());
      }
  }

  @Test
  public void aFreeInputOrAnEmptyDiagramIsNotCalculated()
  {
    // A diagram with no gates makes calculate return false.
    assertFalse(cd.logic.calculate());
    GraphicGate a = Circuits.place(cd, "INPUT", 60, 100);
    GraphicGate and = Circuits.place(cd, "AND", 200, 100);
    cd.connectObjects(a, and, false);
    // The AND's lower pin is free.
    assertFalse(cd.logic.calculate());
    // A second wire from a fills the AND's other pin, so from here on only the NOT's empty pin
    // blocks calculation.
    cd.connectObjects(a, and, false);
    // The NOT's one pin is free.
    GraphicGate not = Circuits.place(cd, "NOT", 200, 300);
    assertFalse(cd.logic.calculate());
    cd.connectObjects(a, not, false);
    assertTrue(cd.logic.calculate());
  }

  @Test
  public void aNorLatchSettlesOverRepeatedCalculations()
  {
    GraphicGate r = Circuits.place(cd, "INPUT", 60, 100);
    GraphicGate s = Circuits.place(cd, "INPUT", 60, 300);
    GraphicGate q = Circuits.place(cd, "NOR", 300, 100);
    GraphicGate notQ = Circuits.place(cd, "NOR", 300, 300);
    cd.connectObjects(r, q, false);
    cd.connectObjects(notQ, q, false);
    cd.connectObjects(q, notQ, false);
    cd.connectObjects(s, notQ, false);

    set(s, true);
    // With s=1, notQ = NOR(q, 1) = 0 and q = NOR(r=0, notQ=0) = 1.
    assertTrue(cd.logic.calculate());
    assertTrue(q.getOutputValue());
    assertFalse(notQ.getOutputValue());

    // Reset: each pass reads the other gate's output from the pass before.
    set(s, false);
    set(r, true);
    // Traced: q = NOR(r=1, old notQ=0) = 0 and notQ = NOR(old q=1, s=0) = 0, so both read false;
    // the next pass gives notQ = NOR(0, 0) = 1.
    assertTrue(cd.logic.calculate());
    assertFalse(q.getOutputValue());
    assertFalse(notQ.getOutputValue());
    assertTrue(cd.logic.calculate());
    assertFalse(q.getOutputValue());
    assertTrue(notQ.getOutputValue());

    // Hold.
    set(r, false);
    assertTrue(cd.logic.calculate());
    assertTrue(cd.logic.calculate());
    assertFalse(q.getOutputValue());
    assertTrue(notQ.getOutputValue());

    // With the loop broken, one calculation gives the new values.
    assertTrue(cd.disconnectObjects(notQ, q));
    // The new INPUT starts false and takes the pin freed from notQ, so q = NOR(0, 0) = 1 and then
    // notQ = NOR(1, s=0) = 0.
    cd.connectObjects(Circuits.place(cd, "INPUT", 60, 200), q, false);
    assertTrue(cd.logic.calculate());
    assertTrue(q.getOutputValue());
    assertFalse(notQ.getOutputValue());
  }
}
