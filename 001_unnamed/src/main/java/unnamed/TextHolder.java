/*
 * Mutable holder for one string, which is null until set.
 */
package unnamed;

public class TextHolder {
  private String value;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
