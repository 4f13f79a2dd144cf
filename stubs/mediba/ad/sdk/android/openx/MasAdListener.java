// Stand-in for the mediba ad SDK's listener type: the four callbacks the SDK makes.
package mediba.ad.sdk.android.openx;

public abstract class MasAdListener {

	public abstract void onReceiveAd();

	public abstract void onReceiveRefreshedAd();

	public abstract void onFailedToReceiveAd();

	public abstract void onFailedToReceiveRefreshedAd();
}
