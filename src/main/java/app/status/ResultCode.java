/*
 * Three result states, SUCCESS, FAIL and IN_PROGRESS, which carry no data.
 */
package app.status;

public enum ResultCode {
    SUCCESS, FAIL, IN_PROGRESS;

    private ResultCode(){
    }
}
