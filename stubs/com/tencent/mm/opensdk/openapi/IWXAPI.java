// Small stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the app runs here without the WeChat app,
// so this plain replacement answers the calls the app makes (see openapi/WXAPIFactory for how it answers).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** The app's handle on WeChat. */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Sends a request; the answer arrives later at the app's wxapi.WXEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Reads an answer from the intent that started WXEntryActivity and hands it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
