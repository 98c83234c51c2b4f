package unnamed;

/** The cached XML API base under the name the API classes use. */
public abstract class ApiBase extends BaseObjectStore {
}
