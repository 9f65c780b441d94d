/*
 * An applet whose init creates a GateBuilder, passing false, and keeps it.
 */
import java.applet.Applet;

public class GBApplet extends java.applet.Applet
{
  private GateBuilder gb;

  public void init()
  {
    gb=new GateBuilder(false);
  }
}
