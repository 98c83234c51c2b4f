/*
 * Selects whether HttpHelper sends parameters in the query string or in a form body.
 */
package unnamed;

public enum HttpMethod {
	POST, GET
}
