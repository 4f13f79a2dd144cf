/*
 * Drives Adstir2MedibaAdListener the way the ad SDK would: it sets a handler with setAdListener,
 * fires the four mediba callbacks and checks what reaches the handler. The first test expects the
 * callback names in call order, and the second expects an exception thrown by the handler to end
 * inside the callback.
 */
package com.bribefen.adstir.bridge.medibaad;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class Adstir2MedibaAdListenerTest {

	@Test
	public void callbacksReachTheHandlerByName() {
		List<Object> names = new ArrayList<Object>();
		Adstir2MedibaAdListener listener = new Adstir2MedibaAdListener();
		listener.onReceiveAd(); // no handler yet: nothing happens
		listener.setAdListener((name, method, args) -> names.add(name));
		listener.onReceiveAd();
		listener.onReceiveRefreshedAd();
		listener.onFailedToReceiveAd();
		listener.onFailedToReceiveRefreshedAd();
		assertEquals(Arrays.asList("onReceiveAd", "onReceiveRefreshedAd", "onFailedToReceiveAd",
				"onFailedToReceiveRefreshedAd"), names);
	}

	@Test
	public void whatTheHandlerThrowsStaysInTheBridge() {
		List<Object> names = new ArrayList<Object>();
		Adstir2MedibaAdListener listener = new Adstir2MedibaAdListener();
		listener.setAdListener((name, method, args) -> {
			names.add(name);
			throw new IllegalStateException("handler failed");
		});
		// If the bridge let the handler's IllegalStateException out, this call would throw and the
		// test would fail before its assertion.
		listener.onFailedToReceiveAd();
		assertEquals(Arrays.asList("onFailedToReceiveAd"), names);
	}
}
