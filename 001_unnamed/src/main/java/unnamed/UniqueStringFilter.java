/*
 * Reports whether a trimmed string is in a shared static list, treating null or blank input as
 * already present.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class UniqueStringFilter {

  public static List entries;

  public static boolean containsEntry(String url) {
    if (url == null || url.trim().equals("")) {
      return true;
    }
    if (entries == null) {
      entries = new ArrayList();
    }
    return entries.contains(url.trim());
  }
}
