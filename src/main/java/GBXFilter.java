import java.io.File;
import java.io.FilenameFilter;

/* FileNameFilter for GBX. If given a 'name' in the constructor, then
 * more than one file extension can be selected */

class GBXFilter implements FilenameFilter
{
  static final String filter=".gbx";
  String suffix=".gbx";
  
  public GBXFilter() {}

  public GBXFilter(String suffix)
  {
    this.suffix=suffix;
  }

  /**
   * Only the name is lower-cased, so suffix matches only in the case it was given.
   */
  public boolean accept(File dir, String name)
  {
    String lcName= name.toLowerCase();
    return lcName.endsWith(suffix) || lcName.endsWith(filter) ;
  }
}
