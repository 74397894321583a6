// Stand-in for the uni-app host's module base class: the host sets both instances before it calls
// a module's methods, and calls onActivityDestroy when its Activity is destroyed.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;
    public UniSDKInstance mWXSDKInstance;

    public void onActivityDestroy() {
    }
}
