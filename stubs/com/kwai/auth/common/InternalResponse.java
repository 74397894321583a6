// Stand-in for the Kuaishou SDK: the reply to an auth request.
package com.kwai.auth.common;

public class InternalResponse {
    public int errorCode;
    public String errorMsg;
    public String code;
    public String state;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
