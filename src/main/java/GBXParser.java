import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.Hashtable;

import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that rebuilds gates, macros and connections into a CircuitDiagram from the XML
 * GBXGenerator writes.
 */
public class GBXParser extends DefaultHandler
{

  private CircuitDiagram CD;         // where gates will be generated
  private GateBuilder GB;
  /**
   * Maps each gate's file gid (as an Integer) to the object CD.addObject returned. A connection
   * resolves only if both its gates ended before the connection element did.
   */
  private Hashtable gates;           // for keeping track of connections

  private static final String DEFAULT_PARSER_NAME = 
    "org.apache.xerces.parsers.SAXParser";

  public GBXParser(CircuitDiagram CD, GateBuilder GB)
  {
    this.CD=CD;
    this.GB=GB;
  }

  /**
   * Are we going to be validating things on the stream?
   */
  private static boolean setValidation = false;
  private static boolean setNameSpaces = false;
  private static boolean setSchemaSupport = false;

  private int xcoordinate;
  private int ycoordinate;
  private int GID;
  /**
   * OUTPUT goes back to -1 after each gate. GTYPE, GID and the coordinates keep the last value
   * read, so a gate without one of these attributes reuses the previous gate's value.
   */
  private int GTYPE=defs.NONE;
  private int OUTPUT=defs.DEFAULT_OUTPUT_XML;
  private int SourceID;
  private int DestID;
  /**
   * Set when an xcoordinate or ycoordinate element starts, so the following character data is read
   * as that number.
   */
  boolean xcoordinateNext=false;
  boolean ycoordinateNext=false;

  /**
   * This is the macro currently open, and gates ending while it is set are created in it. It is
   * null outside a macro element.
   */
  private Macro mgroup;

  // SAX Event Handlers

  public void characters(char ch[], int start, int length)
  {
    if (xcoordinateNext)
    {
      xcoordinate = Integer.valueOf(new String(ch, start, length));
      xcoordinateNext=false;
    }
    if (ycoordinateNext)
    {
      ycoordinate = Integer.valueOf(new String(ch, start, length));
      ycoordinateNext=false;
    }
  }
 
  /** This is called when an element ends
   */
  public void endElement(String uri, String localName,
			                   String qName)
  {
    if (CD!=null) // CD is the target of the parser
    {
      //check if element is a gate
      if (localName.equalsIgnoreCase("gate"))
      {
	// The gate is created at its end tag, once the position child has set the coordinates.
	// Files hold top-left corners, and addObject takes the centre, so 28 and 16 are added back.
	Object gate = CD.addObject(GTYPE,xcoordinate + 28, ycoordinate + 16, mgroup, OUTPUT);
	// If addObject gives null, the gid is not registered, and connections naming it are later
	// skipped.
	if (gate!=null)
	  gates.put(new Integer(GID), gate);

	OUTPUT=defs.DEFAULT_OUTPUT_XML;
      }
      //check if element is a connection
      else if (localName.equalsIgnoreCase("connection"))
      {
	Object source  = gates.get(new Integer(SourceID));
	Object dest    = gates.get(new Integer(DestID));

	// A connection naming an unknown gid is dropped without notice.
	if ((source!=null) && (dest!=null))
	  CD.connectObjects(source, dest, true);
      }
      else if (localName.equals("macro"))
      {
	// At the end of a macro, the collected macro is serialized again with GBXGenerator and the
	// result is stored in it.
	if (mgroup != null)
	  try
	  {
	    GBXGenerator gen = new GBXGenerator(CD, GB);
	    Element macroXML = gen.macro2xml(mgroup);

	    BaseMarkupSerializer serial = new XMLSerializer();
	    StringWriter stringWriter = new StringWriter();
	    serial.setOutputCharStream(stringWriter);
	    serial.serialize(macroXML);

	    mgroup.setXML(new ByteArrayInputStream(stringWriter.toString().getBytes("UTF-8")));
	  }
	catch (Exception e)
	{
	  AlertListener.alert(e.toString(), "OK", null, CD);
	}
	// Cleared so that later gates are no longer put into this macro.
	mgroup = null;
      }
    }
  }

  /** Ignorable whitespace. */
  public void ignorableWhitespace(char ch[], int start, int length) {}
  
  /** Warning. */
  public void warning(SAXParseException ex) 
  {
    AlertListener.alert("[Warning] "+
	  getLocationString(ex)+":"+
	  ex.getMessage(), "OK", "Cancel", CD);  
  }
  
  /** Error. */
  public void error(SAXParseException ex) 
  {
    AlertListener.alert("[Error] "+
	  getLocationString(ex)+":"+
	  ex.getMessage(), "OK", "Cancel", CD);
  }
  
  /** Fatal error. */
  public void fatalError(SAXParseException ex) throws SAXException
  {
    AlertListener.alert("[Fatal Error] "+
	  getLocationString(ex)+":"+
	  ex.getMessage(), "OK", "Cancel", CD);
    // Rethrown so parsing stops. parse turns it into a CancelException.
    throw ex;
  }

  // other methods
    
  /** Returns the location of a parse problem as file:line:column. */
  private String getLocationString(SAXParseException ex) 
  {
    StringBuffer str = new StringBuffer();
    
    String systemId = ex.getSystemId();
    if (systemId != null) 
    {
      int index = systemId.lastIndexOf('/');
      if (index != -1) 
         systemId = systemId.substring(index + 1);
      str.append(systemId);
    }
    str.append(':');
    str.append(ex.getLineNumber());
    str.append(':');
    str.append(ex.getColumnNumber());
    
    return str.toString();
    
  } // getLocationString(SAXParseException):String
  
  /**
   * Method parse
   *
   * parses xml files from a URL
   *
   */
  public void parse(String fileToParse) throws CancelException
  {
    try
    {
      URL uFileToParse = new URL(fileToParse);
      parse(DEFAULT_PARSER_NAME, new InputSource(uFileToParse.openStream()),
	              setValidation);
    }
    catch (Exception e)
    {
      AlertListener.alert(e.toString(), "OK", null, CD);
      throw new CancelException();
    }
  }
  
  /**
   * Method parse
   *
   * parses xml files from a stream
   *
   */
  public void parse(InputSource inp) throws CancelException
  {
    parse(DEFAULT_PARSER_NAME, inp, setValidation);
  }
  

  /**
   * parses the specified input source with this object as handler
   *
   * @param parserName java.lang.String : name of the parser class
   * @param source org.xml.sax.InputSource : input source of the XML document
   * @see org.xml.sax.InputSource
   */
  public void parse(String parserName, 
                    InputSource source,
                    boolean validation)
                 throws CancelException
  {
    try 
    {
      // instantiate parser
      // The parser is loaded by class name and must implement XMLReader.
      XMLReader parser = (XMLReader)Class.forName(parserName)
                                         .newInstance();
      parser.setContentHandler(this);
      parser.setErrorHandler(this);
      
      // set parser features
      parser.setFeature("http://xml.org/sax/features/validation", 
                        validation);
      // do not resolve external entities
      parser.setFeature("http://xml.org/sax/features/external-general-entities",
                        false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities",
                        false);
      
      // parse document
      parser.parse(source);
    } 
    catch (SAXParseException e) 
    {
      AlertListener.alert(e.toString(), "OK", "Cancel", CD);
      throw new CancelException();
    } 
    catch (SAXException e) 
    {
      AlertListener.alert(e.toString(), "OK", "Cancel", CD);
      throw new CancelException();
    } 
    catch (Exception e) 
    {
      AlertListener.alert(e.toString(), "OK", "Cancel", CD);
      throw new CancelException();
    }
            
  } // parse(String,InputSource,boolean)


  /**
   * Method startDocument
   *
   *
   */
  public void startDocument()
  {
    // A fresh table for each document, so gids from an earlier file never resolve.
    gates=new Hashtable();
  }


  /**
   * Attributes are matched by qName ignoring case, and their values are parsed with
   * Integer.valueOf. A non-numeric value throws NumberFormatException.
   */
  public void startElement(String uri,
			   String localName,
			   String qName,
			   Attributes attributes)
  {


    String newGroupName;

    if (localName.equalsIgnoreCase("gate"))
    {
      // set up attributes
      if (attributes.getLength()!=0)
      {
	for(int i=0;i<attributes.getLength();i++)
	{
	  if(attributes.getQName(i).equalsIgnoreCase("gid"))
	    GID=Integer.valueOf(attributes.getValue(i)).intValue();

	  else if(attributes.getQName(i).equalsIgnoreCase("gtype"))
	    GTYPE=Integer.valueOf(attributes.getValue(i)).intValue();

	  else if(attributes.getQName(i).equalsIgnoreCase("output"))
	    OUTPUT = Integer.valueOf(attributes.getValue(i)).intValue();
	}
      }
    }
    else if (localName.equalsIgnoreCase("position"))
    {
      if (attributes.getLength()!=0)
      {
	for(int i=0;i<attributes.getLength();i++)
	{
	  if(attributes.getQName(i).equalsIgnoreCase("xcoordinate"))
	    xcoordinate=Integer.valueOf(attributes.getValue(i)).intValue();
          if(attributes.getQName(i).equalsIgnoreCase("ycoordinate"))
	    ycoordinate=Integer.valueOf(attributes.getValue(i)).intValue();
	}
      }
    }
    else if (localName.equalsIgnoreCase("connection"))
    {
      if (attributes.getLength()!=0)
      {
	for(int i=0;i<attributes.getLength();i++)
	{

	  if(attributes.getQName(i).equalsIgnoreCase("source"))
	    SourceID=Integer.valueOf(attributes.getValue(i)).intValue();
	  if(attributes.getQName(i).equalsIgnoreCase("destination"))
	    DestID=Integer.valueOf(attributes.getValue(i)).intValue();

	}
      }
    }
    else if (localName.equalsIgnoreCase("xcoordinate")
             || localName.equalsIgnoreCase("ycoordinate"))
    {
      // Exactly one of the two flags ends up true.
      if (localName.equalsIgnoreCase("xcoordinate"))
        xcoordinateNext=true;
      else
        xcoordinateNext=false;
      if (localName.equalsIgnoreCase("ycoordinate"))
        ycoordinateNext=true;
      else
        ycoordinateNext=false;
    }
    else if (localName.equalsIgnoreCase("macro"))
    {
      // A missing or empty mname gives an unnamed Macro.
      newGroupName = "";
      if (attributes.getLength()!=0)
      {
	for(int i=0;i<attributes.getLength();i++)
	{
	  if(attributes.getQName(i).equalsIgnoreCase("mname"))
	  newGroupName = attributes.getValue(i);
	}
      }
      if (newGroupName.length() == 0)
        mgroup = new Macro();
      else
        mgroup = new Macro(newGroupName);
    }
  }

}
