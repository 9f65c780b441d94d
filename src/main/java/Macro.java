/*
 * Groups placed gates into one named block. Workspace adds member gates, and keeps and moves a
 * pixel bounding box (left, right, top, bottom) that it also draws. setXML can attach an optional
 * InputStream.
 */
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class Macro
{
    /**
     * Members in insertion order. contains compares with equals, and addObject does not check for
     * duplicates.
     */
    private Vector objects = new Vector();
	/**
	 * All bounds start at 0 until Workspace.addObject places the first gate of this macro.
	 */
	private int leftSide, rightSide, top, bottom;
	private String name = null;
	private InputStream xml;

	Macro()
	{
	}

	Macro(String name)
	{
		this();
		this.name = name;
	}

	public void addObject(Object object)
	{
		objects.addElement(object);
	}
	
	public boolean contains(Object object)
	{
		return objects.contains(object);
	}
	
	public Enumeration elements()
	{
		return objects.elements();
	}

	public int getBottom()
	{
		return bottom;
	}

	public int getLeftSide()
	{
		return leftSide;
	}

	public String getName()
	{
		return name;
	}

	public int getRightSide()
	{
		return rightSide;
	}

	public int getTop()
	{
		return top;
	}

	public InputStream getXML() {
		return this.xml;
	}

	public void setBottom(int value)
	{
		this.bottom = value;
	}

	public void setLeftSide(int value)
	{
		this.leftSide = value;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setRightSide(int value)
	{
		this.rightSide = value;
	}

	public void setTop(int value)
	{
		this.top = value;
	}

	public void setXML(InputStream xml) {
		this.xml = xml;
	}
}
