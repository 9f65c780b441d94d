import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Turns a CircuitDiagram's gates, macros and connections into indented XML text that GBXParser can
 * read back.
 */
public class GBXGenerator
{
  CircuitDiagram CD;
  /**
   * Every element the methods below build comes from this one document, so each can be appended
   * anywhere inside it.
   */
  Document doc = new DocumentImpl();
  GateBuilder gb;
  int type;

  GBXGenerator(CircuitDiagram CD, GateBuilder gb)
  {
    this.CD = CD;
    this.gb = gb;
  }

  // Builds a representation of the signal connecting two GraphicGates.
  // By connecting with the GID and not the input or output assigned
  // at runtime, the signals can live between simulation sessions
  public Element connection2xml(GraphicGate gate, GraphicGate input)
    {
      Element connect = doc.createElement("connection");
      // The argument order is reversed: source is the feeding gate (second argument), and
      // destination is the gate whose input it drives (first argument).
      connect.setAttribute("source", Integer.toString(input.getID()));
      connect.setAttribute("destination", Integer.toString(gate.getID()));

      return connect;
    }
  // Builds up a description of a single GraphicGate.
  public Element gate2xml(GraphicGate graphicGate)
    {
      Element gate = doc.createElement("gate");
      gate.setAttribute("gid", Integer.toString(graphicGate.getID()));
      gate.setAttribute("gtype", Integer.toString(graphicGate.getGateType()));
      // The boolean output is written as 1 or 0.
      gate.setAttribute("output", Integer.toString((graphicGate.getOutputValue())?defs.TRUE:defs.FALSE));

      Element position = doc.createElement("position");
      // These are the stored top-left coordinates; GBXParser turns them back into the centre
      // point that addObject takes.
      position.setAttribute("xcoordinate", Integer.toString(graphicGate.getXCoor()));
      position.setAttribute("ycoordinate", Integer.toString(graphicGate.getYCoor()));
      position.normalize();
      gate.appendChild(position);
      return(gate);
    }

  /**
   * When macroBool is true the root is "macro", every object is written and no macro children
   * appear. Otherwise the root is "workspace", with macros first and then the gates outside any
   * macro.
   */
  public String generate(boolean macroBool)
    {
      OutputFormat format;
      BaseMarkupSerializer ser;
      StringWriter w=new StringWriter();

      try
        {
          Node root;

          if (macroBool)
            root = doc.createElement("macro");
          else
            root = doc.createElement("workspace");

          Vector objects = CD.getObjects();
          Vector macros = CD.getMacros();
          // Macros are nested only in a workspace. A null macro list just means none are written.
          if ((macros != null) && (macroBool != true))
            for (int i=0; i<macros.size(); i++)
              root.appendChild(macro2xml((Macro)macros.elementAt(i)));

          for (int i=0; i<objects.size(); i++)
            {
              GraphicGate nextGate;
              nextGate = (GraphicGate)objects.elementAt(i);
              // Add only gates to file that are not in any macro.
              if ((nextGate.getMacro() == null) || (macroBool))
                {
                  root.appendChild(gate2xml(nextGate));
                }
            }

          // Look for all the signals coming into the GraphicGates.
          // which got established before when the connections where made
          for (int i=0; i<objects.size(); i++)
            {
              GraphicGate gate = (GraphicGate)objects.elementAt(i);
              GraphicGate next = gate.getInput1();
              // A connection is written here when the target gate is outside any macro or its
              // input lies in a different macro. For example, input in macro A and gate in macro B
              // gives a connection; both in A gives none, because macro2xml writes it. A macro file
              // has no macro2xml children, so there every connection is written here.
              if (
                  (next != null) && // make sure is not null
                  (
                   (next.getMacro() != gate.getMacro()) ||
                   (gate.getMacro() == null) || macroBool
                   )
                  )
                root.appendChild(connection2xml(gate, next));

              next = gate.getInput2();
              if (
                  (next != null) && // make sure is not null
                  (
                   (next.getMacro() != gate.getMacro()) ||
                   (gate.getMacro() == null) || macroBool
                   )
                  )
                root.appendChild(connection2xml(gate, next));
            }

          // The root is attached only after all its children are built, so a failure above leaves
          // the document without a root.
          doc.appendChild(root);

          format = new OutputFormat(doc);
          format.setIndenting(true);
          ser = new XMLSerializer( w, format);
          ser.endPreserving();
          ser.asDOMSerializer();
          ser.serialize(doc.getDocumentElement());
        }
      catch (Exception e)
        {
          AlertListener.alert(e.getMessage(), "OK", "Cancel", CD);
        }
      // After an exception this is whatever was written before it, possibly empty.
      return w.toString();
    }
  /**
   * Writes all of the macro's gates first and then only the connections whose two ends both belong
   * to this macro. The name attribute is left out when the name is null.
   */
  public Element macro2xml(Macro macro)
    {
      Element grpXML = doc.createElement("macro");
      if (macro.getName() != null)
        grpXML.setAttribute("mname", macro.getName());
      Enumeration gatesInGroup = macro.elements();

      while(gatesInGroup.hasMoreElements())
        {
          GraphicGate member = (GraphicGate)gatesInGroup.nextElement();
          grpXML.appendChild(gate2xml(member));
        }

      // The first enumeration is used up, so a fresh one is needed for the connection pass.
      gatesInGroup = macro.elements();

      while(gatesInGroup.hasMoreElements())
        {
          GraphicGate member = (GraphicGate)gatesInGroup.nextElement();
          GraphicGate next = member.getInput1();

          if ((next != null) &&
              (member.getMacro() == next.getMacro()) &&
              (member.getMacro() == macro))
            {
              grpXML.appendChild(connection2xml(member, next));
            }

          next = member.getInput2();

          if ((next != null) &&
              (member.getMacro() == next.getMacro()) &&
              (member.getMacro() == macro))
            {
              grpXML.appendChild(connection2xml(member, next));
            }
        }
      return(grpXML);
    }
}
