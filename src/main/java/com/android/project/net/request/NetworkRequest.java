/*
 * Plain request whose callback is a RequestCallback; all its state comes from BaseRequest.
 */
package com.android.project.net.request;

public class NetworkRequest extends BaseRequest<RequestCallback, NetworkRequest> {

}
