/*
 * Forwards each of the four Mediba ad callbacks to an InvocationHandler, by callback name. Nothing
 * happens until setAdListener supplies one, and anything it throws is swallowed.
 */
package com.bribefen.adstir.bridge.medibaad;

import java.lang.reflect.InvocationHandler;

import mediba.ad.sdk.android.openx.MasAdListener;

public class Adstir2MedibaAdListener extends MasAdListener {

	private InvocationHandler listener;
	
	public void setAdListener(InvocationHandler listener) {
		this.listener = listener;
	}
	
	private void invoke(String methodName) {
		if (listener != null) {
			try {
				// The callback name goes in the proxy slot, with a null Method and null args, so
				// the handler must read the name from its first argument.
				listener.invoke(methodName, null, null);
			} catch (Throwable e) {
			}
		}
	}
	
	@Override
	public void onReceiveAd() {
		invoke("onReceiveAd");
	}

	@Override
	public void onReceiveRefreshedAd() {
		invoke("onReceiveRefreshedAd");
	}

	@Override
	public void onFailedToReceiveAd() {
		invoke("onFailedToReceiveAd");
	}

	@Override
	public void onFailedToReceiveRefreshedAd() {
		invoke("onFailedToReceiveRefreshedAd");
	}
}
