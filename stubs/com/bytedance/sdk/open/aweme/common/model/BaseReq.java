// Stand-in for the Douyin open SDK: a request's common fields. The extras Bundle travels on the
// Intent beside the request's JSON.
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseReq {
    public String callerLocalEntry;
    public transient Bundle extras;
}
