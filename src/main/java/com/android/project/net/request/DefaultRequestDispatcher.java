/*
 * Fixes the dispatcher to Integer codes and to the request and upload callbacks.
 */
package com.android.project.net.request;

public abstract class DefaultRequestDispatcher extends RequestDispatcher<Integer, RequestCallback, UploadCallback>{

}
