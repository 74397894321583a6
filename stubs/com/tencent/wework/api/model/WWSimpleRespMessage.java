// Stand-in for the WeCom SDK's reply to a message other than an auth request.
package com.tencent.wework.api.model;

public class WWSimpleRespMessage extends WWBaseRespMessage {
    @Override
    public int getType() {
        return 0;
    }
}
