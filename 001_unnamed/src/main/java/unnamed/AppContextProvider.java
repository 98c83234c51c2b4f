package unnamed;

/** AppContext under the name the config and OTG classes use: the same holder. */
public class AppContextProvider extends AppContext {
}
