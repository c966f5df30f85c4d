// Small stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the app runs here without the WeChat app,
// so this plain replacement answers the calls the app makes (see openapi/WXAPIFactory for how it answers).
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/** A request sent to WeChat. */
public abstract class BaseReq {

    public String transaction;

    /** The command type (see SendAuth). */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }
}
