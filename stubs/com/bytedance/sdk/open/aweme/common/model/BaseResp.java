// Stand-in for the Douyin open SDK: a reply's common fields; 0 is success.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
