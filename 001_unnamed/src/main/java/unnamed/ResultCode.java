/*
 * Outcomes a request can report, from no network through success to verification and existing-user
 * failures.
 */
package unnamed;

public enum ResultCode {
	NO_NETWORK,
    SUCCESS, 
    FAILED, 
    EMPTY, 
    ERROR_PARAMETER, 
    VERIFY_FAILED,
    USEREXIST,
    MOBILE_UNVERIFY
}
