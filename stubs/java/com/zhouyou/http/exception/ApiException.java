// Stand-in for the EasyHttp client library (not on Maven Central): the error handed to
// CallBack.onError, with a code (the HTTP status, or -1 for I/O and parse failures).
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
