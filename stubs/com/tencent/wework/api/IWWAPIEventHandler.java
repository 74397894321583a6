// Stand-in for the WeCom SDK's reply handler.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
