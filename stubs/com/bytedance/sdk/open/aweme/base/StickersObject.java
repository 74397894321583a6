// Stand-in for the Douyin open SDK: the stickers of a share.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class StickersObject {
    public ArrayList<Object> stickers = new ArrayList<>();

    public void addSticker(Object sticker) {
        stickers.add(sticker);
    }
}
