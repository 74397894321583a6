// Stand-in for the uni-app host's callback into JS.
package io.dcloud.feature.uniapp.bridge;

/**
 * Unlike uni-app's UniJSCallback, this stub has no invokeAndKeepAlive.
 */
public interface UniJSCallback {
    void invoke(Object data);
}
