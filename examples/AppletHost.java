/**
 * Example applet host: no browser runs applets any more, so this does a browser's part for
 * GBApplet and no more. It creates the applet and calls init(), which starts GateBuilder in
 * applet mode.
 *
 * Run it from the project's root, with a display:
 *   java -cp target/GateBuilder.jar examples/AppletHost.java
 */
public class AppletHost
{
  public static void main(String[] args)
  {
    new GBApplet().init();
  }
}
