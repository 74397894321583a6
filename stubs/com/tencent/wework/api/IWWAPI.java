// Stand-in for the WeCom SDK's API: see WWAPIFactory for what it does.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    boolean isWWAppInstalled();

    boolean openWWApp();

    boolean sendMessage(BaseMessage msg);

    boolean sendMessage(BaseMessage msg, IWWAPIEventHandler handler);
}
