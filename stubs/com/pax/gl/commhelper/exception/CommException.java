// Stand-in for PAX GLComm CommException: a link failure.
package com.pax.gl.commhelper.exception;

public class CommException extends Exception {
    public CommException(String errMsg) {
        super(errMsg);
    }

    public String getErrMsg() {
        return getMessage();
    }
}
