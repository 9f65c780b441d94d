/*
 * A push button drawn on a Canvas. It shows either a preloaded image, placed by one of ten
 * alignment modes, or a centered bold label, with a nested-rectangle border and an XOR highlight
 * on top. Mouse events drive the highlight: pressing turns it on, leaving while held turns it off
 * unless it is persistent, and coming back in while held turns it on again. On release, if the
 * pointer is still inside, an ActionEvent carrying the action command goes to each registered
 * listener in the order added. The preferred size is the content size plus the border on each
 * side.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

public class IButton extends Canvas implements MouseListener
{
  private String label;
  private String actionCommand;
  private Font font;
  /**
   * highlight is what paint shows. persistentHighlight keeps it on after the mouse leaves or is
   * released.
   */
  private boolean highlight, persistentHighlight;  
  private int align;
  protected Image image;
  /**
   * Content size in pixels. It is measured from the label plus padding, or replaced by the image's
   * size once the image has loaded.
   */
  private int iwidth, iheight;
  /**
   * Loads the image under ID 1. drawAlignedImage checks that same ID for a load error.
   */
  private MediaTracker tracker;
  /**
   * Border thickness in pixels. Each pixel is drawn as one more rectangle nested inside the last.
   */
  private int border;
  private Color borderColor;
  private Vector listeners;
  
  /**
   * Set between press and release. The enter and exit handlers use it to decide whether to change
   * the highlight.
   */
  private boolean mouseDown = false;
  private boolean mouseInRect = false;
  
  // Align options
  public static final int CENTER    = 1000;
  public static final int WEST      = 1001;
  public static final int EAST      = 1002;
  public static final int NORTH     = 1003;
  public static final int SOUTH     = 1004;
  public static final int NORTHWEST = 1005;
  public static final int NORTHEAST = 1006;
  public static final int SOUTHWEST = 1007;
  public static final int SOUTHEAST = 1008;
  /**
   * Any other value leaves the image at 0,0. STRETCH scales the whole image into the area inside
   * the border.
   */
  public static final int STRETCH   = 1009;
  
  /**
   * Extra pixels added to the measured label width and height so text does not touch the border.
   */
  private static final int hLabelPad = 5;
  private static final int vLabelPad = 5;
  
  IButton() {
    this("");
  }//-----------------------------------------------------------------------
  
  /**
   * The label is a single space, so that is what gets measured if the image fails to load.
   */
  IButton(Image image) {
    this(" ", image);
  }//-----------------------------------------------------------------------
  
  /**
   * Base constructor. The other constructors delegate to it and then override the image, alignment
   * or border.
   */
  IButton(String label) {
    this.label = label;
    this.actionCommand = this.label;
    
    tracker = new MediaTracker(this);
    
    image = null;
    
    this.align = CENTER;
    highlight = false;
    persistentHighlight = false;
    
    
    Font initFont = new Font("SansSerif", Font.BOLD, 14);
    FontMetrics fm = getFontMetrics(initFont);
    // The label is drawn in the font it was measured in.
    font = initFont;
    
    // Size of the label drawn alone. getPreferredSize adds the border to this.
    iwidth = fm.stringWidth(this.label) + hLabelPad;
    iheight = fm.getAscent() + fm.getDescent() + vLabelPad;
    
    borderColor = Color.black;
    border = 1;
    
    addMouseListener(this);
    
    listeners = new Vector();
  }//-----------------------------------------------------------------------
  
  /**
   * Loads the image synchronously: register it, start loading, and block until done; an interrupt
   * is only printed. If the width or height is still unknown (-1) afterward, the image is dropped
   * and the label is used. Otherwise the content size becomes the image's size.
   */
  IButton(String label, Image image) {
    this(label);
    this.image = image;
    if (this.image != null) {
      tracker.addImage(this.image, 1);
      tracker.checkID(1, true);
      try {
        tracker.waitForID(1);
      } catch (InterruptedException e) {
        System.err.println(e);
      }
      prepareImage(this.image, this);
      if (this.image == null || this.image.getWidth(this) == -1 ||
          this.image.getHeight(this) == -1) {
        tracker.removeImage(this.image, 1);
        this.image = null;
      } else {
        iwidth = this.image.getWidth(this);
        iheight = this.image.getHeight(this);
      }
    }
  }//-----------------------------------------------------------------------
  
  IButton(String label, Image image, int align) {
    this(label, image);
    this.align = align;
  }//-----------------------------------------------------------------------
  
  /**
   * Border thickness replaces the default of 1, so it also changes the preferred size.
   */
  IButton(String label, Image image, int align, int border) {
    this(label, image, align);
    this.border = border;
  }//-----------------------------------------------------------------------
  
  /**
   * Registers a listener that is notified when the button is released
   * while the mouse is over it.
   */
  public synchronized void addActionListener(ActionListener listener) {
    listeners.addElement(listener);
  }//-----------------------------------------------------------------------
  
  /**
   * Paints the whole canvas white. update calls it before every paint.
   */
  public void clear(Graphics g) {
    g.setColor(Color.white);
    g.drawRect(0, 0, getSize().width, getSize().height);
    g.fillRect(0, 0, getSize().width, getSize().height);
  }//-----------------------------------------------------------------------
  
  /**
   * Finds the image's top-left corner inside the border. For a 100x40 button, border 1 and a 20x10
   * image: CENTER gives 50-10, 20-5 = (40,15), and EAST gives x = 99-20 = 79, y = 15.
   */
  private void drawAlignedImage(Graphics g) {
    
    int halfiw = iwidth / 2;
    int halfih = iheight / 2;
    
    // Find the boundaries and the center
    Point tl = new Point(border, border);
    Point br = new Point(getSize().width - border, getSize().height - border);
    Point center = new Point(getSize().width / 2, getSize().height / 2);
    
    int xloc = 0, yloc = 0;
    switch(align) {
      
      case CENTER:
        xloc = center.x - halfiw;
        yloc = center.y - halfih;
        break;
      case WEST:
        xloc = tl.x;
        yloc = center.y - halfih;
        break;
      case EAST:
        xloc = br.x - iwidth;
        yloc = center.y - halfih;
        break;
      case NORTH:
        xloc = center.x - halfiw;
        yloc = tl.y;
        break;
      case SOUTH:
        xloc = center.x - halfiw;
        yloc = br.y - iheight;
        break;
      case NORTHWEST:
        xloc = tl.x;
        yloc = tl.y;
        break;
      case NORTHEAST:
        xloc = br.x - iwidth;
        yloc = tl.y;
        break;
      case SOUTHWEST:
        xloc = tl.x;
        yloc = br.y - iheight;
        break;
      case SOUTHEAST:
        xloc = br.x - iwidth;
        yloc = br.y - iheight;
        break;
      case STRETCH:
        xloc = tl.x;
        yloc = tl.y;
        break;
      default:
    }
    if (image != null) {
      // If the load for ID 1 reported an error, nothing is drawn, not even the label.
      if (!tracker.isErrorID(1)) {
        if (align == STRETCH) {
          // The full source image (iwidth by iheight) is scaled into the rectangle from tl to br.
          g.drawImage(image, tl.x, tl.y, br.x, br.y, 0, 0, iwidth, iheight, 
              null);
        } else
          g.drawImage(image, xloc, yloc, null);
      }
    } else {
      // With no image, the label is drawn centered, so the alignment setting is ignored.
      g.setColor(Color.black);
      drawAlignedString(g, label);
    }
  }//-----------------------------------------------------------------------
  
  /**
   * Centers the text in the whole canvas. The baseline sits at ascent plus half the leftover
   * height: with height 30, ascent 14 and descent 4, the baseline is 14 + (30-18)/2 = 20. The
   * caller's font is restored afterward.
   */
  private void drawAlignedString(Graphics g, String str) {
    Font origFont = g.getFont();
    
    g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    
    g.drawString(str, 
        (getSize().width - fm.stringWidth(str)) / 2, 
        (fm.getAscent() + (getSize().height 
            - (fm.getAscent() + fm.getDescent())) / 2));
    
    g.setFont(origFont);
  }//-----------------------------------------------------------------------
  
  /**
   * drawRect covers width+1 pixels, hence the -1. With border 2 on a 50x20 button, the rectangles
   * are (0,0,49,19) and (1,1,47,17).
   */
  private void drawBorder(Graphics g) {
    g.setColor(borderColor);
    for (int i = 0; i < border; i++)
      g.drawRect(i, i, getSize().width - 1 - 2 * i, getSize().height - 1 - 2 * i);
  }//-----------------------------------------------------------------------
  
  /**
   * Drawing in XOR mode with light gray inverts the colors already painted, marking the button as
   * pressed.
   */
  private void drawHighlight(Graphics g) {
    g.setXORMode(Color.lightGray);
    g.fillRect(0,0,getSize().width,getSize().height);
  }//-----------------------------------------------------------------------
  
  
  public String getActionCommand() {
    return actionCommand;
  }//-----------------------------------------------------------------------
  
  public int getAlignment() {
    return align;
  }//-----------------------------------------------------------------------
  
  public int getBorder() {
    return border;
  }//-----------------------------------------------------------------------
  
  public boolean getHighlight() {
    return highlight;
  }//-----------------------------------------------------------------------
  
  public String getLabel() {
    return label;
  }//-----------------------------------------------------------------------
  
  /**
   * The button refuses to shrink below its preferred size.
   */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }//-----------------------------------------------------------------------
  
  /**
   * For example, a 32x32 image with border 1 gives 34x34.
   */
  public Dimension getPreferredSize() {
    return new Dimension(iwidth + 2 * border, iheight + 2 * border);
  }//-----------------------------------------------------------------------
  
  
  /**
   * Clicks are ignored. The action fires from mouseReleased instead, which also requires the
   * pointer to still be inside.
   */
  public void mouseClicked(MouseEvent e) {
  }//-----------------------------------------------------------------------
  
  /**
   * Re-entering while the button is held shows the pressed state again.
   */
  public void mouseEntered(MouseEvent e) {
    mouseInRect = true;
    if (mouseDown) {
      setHighlight(true);
      repaint();
    }
  }//-----------------------------------------------------------------------
  
  /**
   * A persistent highlight stays on even when a held press drags outside.
   */
  public void mouseExited(MouseEvent e) {
    mouseInRect = false;
    if (mouseDown && !persistentHighlight) {
      setHighlight(false);
      repaint();
    }
  }//-----------------------------------------------------------------------
  
  public void mousePressed(MouseEvent e) {
    mouseDown = true;
    setHighlight(true);
    repaint();
  }//-----------------------------------------------------------------------
  
  /**
   * when the mouse is released over the button, we trigger the button's 
   * action listeners.
   */
  public void mouseReleased(MouseEvent e) {
    mouseDown = false;
    // Release clears a temporary highlight whether or not the pointer is still inside.
    if (getHighlight() && !persistentHighlight) {
      setHighlight(false);
      repaint();
    }
    // Listeners fire only if the pointer is still over the button. The event's command is the
    // action command, which is the label unless setActionCommand changed it.
    if (mouseInRect) {
      ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, 
                                           actionCommand);
      // Listeners are called one after another on the event thread, in the order they were added.
      Enumeration enumeration = listeners.elements();
      
      while(enumeration.hasMoreElements()) {
        ActionListener l = (ActionListener) enumeration.nextElement();
        l.actionPerformed(event);
      }
    }
  }//-----------------------------------------------------------------------
  
  /**
   * The content is drawn first, then the highlight over it, then the border last.
   */
  public void paint(Graphics g) {
    drawAlignedImage(g);
    if (highlight)
      drawHighlight(g);
    drawBorder(g);
  }//-----------------------------------------------------------------------
  
  /**
   * Any request to repaint a region becomes a repaint of the whole button.
   */
  public void repaint(int x,int y,int width,int height) {
    repaint();
  }//-----------------------------------------------------------------------
  
  /**
   * Only affects events fired after this call.
   */
  public void setActionCommand(String command) {
    actionCommand = command;
  }//-----------------------------------------------------------------------
  
  public void setAlignment(int align) {
    this.align = align;
  }//-----------------------------------------------------------------------
  
  public void setBorder(int border) {
    this.border = border;
  }//-----------------------------------------------------------------------
  
  public void setHighlight(boolean highlight) {
    this.highlight = highlight;
  }//-----------------------------------------------------------------------
  
  /**
   * Neither the content size nor the display changes here; the preferred size still comes from the
   * label measured in the constructor.
   */
  public void setLabel(String label) {
    this.label = label;
  }//-----------------------------------------------------------------------
  
  /**
   * Also sets the current highlight to match, so turning persistence off clears the highlight too.
   * No repaint is triggered.
   */
  public void setPersistentHighlight(boolean persistent) {
    persistentHighlight = persistent;
    highlight = persistent;
  }//-----------------------------------------------------------------------
  
  public String toString() {
    return "IButton - " + label;
  }//-----------------------------------------------------------------------
  
  /**
   * Paints onto a fresh white background, so an earlier XOR highlight does not linger.
   */
  public void update(Graphics g) {
    clear(g);
    paint(g);
  }//-----------------------------------------------------------------------
}
