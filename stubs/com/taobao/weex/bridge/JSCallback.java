// Stand-in for the uni-app (weex) host's callback into JS.
package com.taobao.weex.bridge;

/**
 * Unlike weex's JSCallback, this stub has no invokeAndKeepAlive.
 */
public interface JSCallback {
    void invoke(Object data);
}
