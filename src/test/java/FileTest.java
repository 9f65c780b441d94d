/*
 * Round-trips circuits through the file formats. A half adder is saved with fileio and parsed back
 * into a second window. A small circuit is served from a local HTTP server and parsed from its
 * URL. A circuit that holds a built-in macro is written out as a macro file and then imported into
 * another window and placed from the Macros menu. assertSameCircuit compares two diagrams gate by
 * gate. This check relies on the parser rebuilding the gates in the order they were written.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;

/** Save and Open, Open URL and macros written to files, all read back through GBXParser. */
public class FileTest
{
  private GateBuilder gb;
  private CircuitDiagram cd;

  @Before
  public void window()
  {
    gb = Circuits.builder();
    cd = Circuits.newDiagram(gb);
  }

  private static int indexOf(CircuitDiagram d, GraphicGate g)
  {
    // Returns -1 for an empty pin, so pins that are unwired in both diagrams compare equal.
    return g == null ? -1 : d.getObjects().indexOf(g);
  }

  /** Same gates in the same order, at the same corners, with the same values and wires. */
  private static void assertSameCircuit(CircuitDiagram expected, CircuitDiagram actual)
  {
    assertEquals(expected.getObjects().size(), actual.getObjects().size());
    for (int i = 0; i < expected.getObjects().size(); i++)
      {
        GraphicGate e = (GraphicGate) expected.getObjects().elementAt(i);
        GraphicGate a = (GraphicGate) actual.getObjects().elementAt(i);
        assertEquals(e.getGateType(), a.getGateType());
        assertEquals(e.getXCoor(), a.getXCoor());
        assertEquals(e.getYCoor(), a.getYCoor());
        if (e.getGateType() == defs.INPUT)
          assertEquals(e.getOutputValue(), a.getOutputValue());
        assertEquals(indexOf(expected, e.getInput1()), indexOf(actual, a.getInput1()));
        assertEquals(indexOf(expected, e.getInput2()), indexOf(actual, a.getInput2()));
        assertEquals(e.getOutputGates().size(), a.getOutputGates().size());
      }
  }

  private void halfAdder()
  {
    // a (y 100) sits above the XOR at y 150 and b (y 300) below it, so a feeds the upper pin and b
    // the lower; a also sits above the AND at y 250. Toggling b leaves a=0, b=1.
    GraphicGate a = Circuits.place(cd, "INPUT", 60, 100);
    GraphicGate b = Circuits.place(cd, "INPUT", 60, 300);
    GraphicGate xor = Circuits.place(cd, "XOR", 250, 150);
    GraphicGate and = Circuits.place(cd, "AND", 250, 250);
    cd.connectObjects(a, xor, false);
    cd.connectObjects(b, xor, false);
    cd.connectObjects(a, and, false);
    cd.connectObjects(b, and, false);
    cd.toggleInput(b);
  }

  @Test
  public void saveThenOpenPutsEveryGateBack() throws Exception
  {
    halfAdder();
    File file = File.createTempFile("circuit", defs.GB_DOC_SUFFIX);
    file.deleteOnExit();
    cd.fileio.save(file.getPath());

    CircuitDiagram opened = Circuits.newDiagram(gb);
    new GBXParser(opened, gb).parse("file://" + file.getPath());
    assertSameCircuit(cd, opened);
    assertTrue(opened.logic.calculate());
    // Element 2 is the XOR: 0 XOR 1 = 1.
    assertEquals(true, ((GraphicGate) opened.getObjects().elementAt(2)).getOutputValue());
  }

  @Test
  public void openUrlBuildsTheServedCircuit() throws Exception
  {
    // The gid values 4 and 9 only link the connection to its gates; the gates land at indexes 0
    // and 1 in the order they are listed.
    final byte[] body = ("<workspace><gate gid=\"4\" gtype=\"7\" output=\"1\">"
                         + "<position xcoordinate=\"10\" ycoordinate=\"20\"/></gate>"
                         + "<gate gid=\"9\" gtype=\"6\" output=\"0\">"
                         + "<position xcoordinate=\"200\" ycoordinate=\"20\"/></gate>"
                         + "<connection source=\"4\" destination=\"9\"/></workspace>").getBytes("UTF-8");
    // Port 0 lets the system choose a free port, which is read back from getAddress for the URL.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/c.gbx", new HttpHandler() {
        public void handle(HttpExchange exchange) throws java.io.IOException
        {
          exchange.sendResponseHeaders(200, body.length);
          OutputStream out = exchange.getResponseBody();
          out.write(body);
          out.close();
        }
      });
    server.start();
    try
      {
        new GBXParser(cd, gb).parse("http://127.0.0.1:" + server.getAddress().getPort() + "/c.gbx");
      }
    finally
      {
        // Stopping in finally frees the port even when parsing throws.
        server.stop(0);
      }
    assertEquals(2, cd.getObjects().size());
    GraphicGate input = (GraphicGate) cd.getObjects().elementAt(0);
    GraphicGate not = (GraphicGate) cd.getObjects().elementAt(1);
    assertEquals(defs.INPUT, input.getGateType());
    assertEquals(10, input.getXCoor());
    assertEquals(20, input.getYCoor());
    assertTrue(input.getOutputValue());
    assertSame(input, not.getInput1());
    assertTrue(cd.logic.calculate());
    // The NOT inverts the INPUT's true, giving false.
    assertEquals(false, not.getOutputValue());
  }

  @Test
  public void anImportedMacroFileIsChosenAgainFromTheMacrosMenu() throws Exception
  {
    halfAdder();
    // A macro already in the circuit keeps its own wires in the macro file.
    Circuits.menu(cd, "s-r latch");
    // createTempFile yields an unused name; deleting the file and creating a directory in its
    // place gives a new directory for the macro file.
    File dir = File.createTempFile("macros", "");
    dir.delete();
    dir.mkdir();
    dir.deleteOnExit();
    File file = new File(dir, "half_adder" + defs.GB_MACRO_SUFFIX);
    file.deleteOnExit();
    FileWriter out = new FileWriter(file);
    // The generator's text for the whole diagram, latch included, becomes the macro file's
    // content.
    out.write(new GBXGenerator(cd, gb).generate(true));
    out.close();

    CircuitDiagram other = Circuits.newDiagram(gb);
    // What Macros > Import... hands on when it succeeds.
    other.updateMacros("file://" + file.getPath());
    // The file half_adder with the macro suffix shows up in the Macros menu as "half adder".
    Circuits.menu(other, "half adder");
    assertSameCircuit(cd, other);
    // The latch gates, which belonged to their own macro in cd, now belong to the one imported
    // macro, along with every other gate.
    assertEquals(1, other.getMacros().size());
    Macro macro = (Macro) other.getMacros().elementAt(0);
    for (int i = 0; i < other.getObjects().size(); i++)
      assertSame(macro, ((GraphicGate) other.getObjects().elementAt(i)).getMacro());
    assertTrue(new String(macro.getXML().readAllBytes(), "UTF-8").contains("<connection"));
  }
}
