package unnamed;

/** DensityUtils under the name the chat screens use. */
public class DensityUtil extends DensityUtils {
}
