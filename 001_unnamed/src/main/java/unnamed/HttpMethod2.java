/*
 * The two request kinds that HttpHelper2.request dispatches on.
 */
package unnamed;

public enum HttpMethod2  {
	POST, GET;
}
