/**
 * Holds the program's shared constants as static final fields, so other classes refer to them
 * through this one class. It groups XML tag names for saving gates, connections, macros and
 * workspaces, with file suffixes for documents and macros. It also gives integer codes for gate
 * kinds and for edit actions, gate image geometry, workspace and window sizes, and menu labels.
 */
public class defs {

    // eXtended Markup Language Tags

    public static final String GATE_XML             = "gate";

    /**
     * Element names for a gate's id, type and output value, nested under the gate tag.
     */
    public static final String GID_XML              = "gid";
    public static final String GTYPE_XML            = "gtype";
    public static final String GOUT_XML             = "output";

    /**
     * The position tag wraps separate x and y coordinate tags.
     */
    public static final String GPOS_XML             = "position";
    public static final String GXPOS_XML            = "xcoordinate";
    public static final String GYPOS_XML            = "ycoordinate";

    public static final String CONNECTION_XML       = "connection";

    /**
     * A connection records its two ends under source and destination tags.
     */
    public static final String SOURCE_XML           = "source";
    public static final String DESTINATION_XML      = "destination";

    public static final String MACRO_XML            = "macro";
    public static final String MACRONAME_XML        = "mname"; 

    public static final String WORKSPACE_XML        = "workspace";

    public static final int DEFAULT_OUTPUT_XML      = -1;

    // Types

    public static final int TRUE = 1;
    /**
     * Truth values are plain ints, 1 and 0, not booleans.
     */
    public static final int FALSE = 0;

    public static final String GB_DOC_SUFFIX        = ".gbx";
    public static final String GB_MACRO_SUFFIX      = ".gmx";

    public static final int  IMAGE_WIDTH            = 56;
    public static final int  IMAGE_HEIGHT           = 32;

    /**
     * With integer division, a 56-pixel-wide image gives a left offset of 28 and a right offset of
     * 27; 28 + 27 + 1 covers all 56 columns.
     */
    public static final int  LEFT_OFFSET            = IMAGE_WIDTH/2;
    public static final int  RIGHT_OFFSET           = (IMAGE_WIDTH/2) - 1;

    public static final int  TOP_OFFSET             = IMAGE_HEIGHT/2;
    /**
     * Likewise the 32-pixel height splits into 16 above and 15 below, 16 + 15 + 1 = 32.
     */
    public static final int  BOTTOM_OFFSET          = (IMAGE_HEIGHT/2) - 1;

    /**
     * Pin offsets 8, 22 and 15 all fall inside the 32-pixel image height.
     */
    public static final int  INPUT1_OFFSET          = 8;
    public static final int  INPUT2_OFFSET          = 22;
    public static final int  OUTPUT_OFFSET          = 15;

    public static final int  VALUE_X                = 48;
    public static final int  VALUE_Y                = 13;
    /**
     * Gate kinds use consecutive codes 0 through 8, each distinct.
     */
    public static final int  AND                    = 0;
    public static final int  NAND                   = 1;
    public static final int  OR                     = 2;
    public static final int  NOR                    = 3;
    public static final int  XOR                    = 4;
    public static final int  XNOR                   = 5;
    public static final int  NOT                    = 6;
    public static final  int INPUT                  = 7;
    public static final int  NODE                   = 8;

    /**
     * Action codes 100, 200 and 300 and NONE (-1) lie outside the 0 to 8 gate range, so they never
     * equal a gate code.
     */
    public static final int  CONNECT                = 100;
    public static final int  DISCONNECT             = 200;
    public static final int  ERASE                  = 300;
    public static final int  NONE                   = -1;

    /**
     * The workspace, 1200 by 900, is larger than the default 640 by 480 window.
     */
    public static final int  WORKSPACE_WIDTH        = 1200;
    public static final int  WORKSPACE_HEIGHT       = 900;

    public static final int  WINDOW_WIDTH           = 640;
    public static final int  WINDOW_HEIGHT          = 480;

    // Menu Items 
  
    public static final String NEW_MENU             = "New...";
    public static final String OPEN_MENU            = "Open...";
    public static final String OPEN_URL_MENU        = "Open URL...";
    public static final String CLOSE_MENU           = "Close";
    public static final String SAVE_MENU            = "Save";
    public static final String SAVE_AS_MENU         = "Save As...";
    public static final String PRINT_MENU           = "Print...";
    public static final String QUIT_MENU            = "Quit"; 
    public static final String IMPORT_MENU          = "Import...";
    public static final String EXPORT_MENU          = "Export...";
    public static final String GENERAL_MENU         = "General";
    public static final String TOOLS_MENU           = "Tools";
    public static final String MACROS_MENU          = "Macros";
}
