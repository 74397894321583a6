// Stand-in for the Douyin open SDK: the title of a share and its markers.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class TitleObject {
    public String title;
    public String shortTitle;
    public ArrayList<Object> markers = new ArrayList<>();

    public void addMarker(Object marker) {
        markers.add(marker);
    }
}
