// Stand-in for the WeCom SDK's text message.
package com.tencent.wework.api.model;

public class WWMediaText extends WWBaseMessage {
    public String text;

    public WWMediaText(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return 1;
    }
}
