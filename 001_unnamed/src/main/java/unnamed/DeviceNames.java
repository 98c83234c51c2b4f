/*
 * Builds a device label from Build.BRAND and Build.MODEL. The brand is prefixed unless the model
 * already starts with it, ignoring case: brand "Acme" with model "X1" gives "AcmeX1", and an empty
 * result becomes "robin".
 */
package unnamed;

import android.os.Build;

public class DeviceNames
{
  public static String getDeviceName()
  {
    String brand = Build.BRAND;
    String model = Build.MODEL;
    if ((brand != null) && (model != null))
    {
      if (!model.toLowerCase().startsWith(brand.toLowerCase()))
        model = brand + model;
    }
    else
      model = nullToEmpty(brand) + nullToEmpty(model);
    if ("".equals(model))
      model = "robin";
    return model;
  }

  public static String nullToEmpty(String value)
  {
    if (value == null)
      value = "";
    return value;
  }
}
