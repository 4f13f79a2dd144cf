// Does the ad SDK's part for Adstir2MedibaAdListener: sets a handler, fires the four mediba
// callbacks and prints the names the handler receives.
// Run after the build: java -cp target/classes examples/MedibaBridgeExample.java
import com.bribefen.adstir.bridge.medibaad.Adstir2MedibaAdListener;

public class MedibaBridgeExample {

	public static void main(String[] args) {
		Adstir2MedibaAdListener listener = new Adstir2MedibaAdListener();
		// the bridge hands the callback's name over as the handler's first argument
		listener.setAdListener((name, method, arguments) -> {
			System.out.println("handler received " + name);
			return null;
		});
		listener.onReceiveAd();
		listener.onReceiveRefreshedAd();
		listener.onFailedToReceiveAd();
		listener.onFailedToReceiveRefreshedAd();
	}
}
