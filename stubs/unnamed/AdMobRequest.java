// Stand-in for the AdMob SDK's AdRequest (+ Builder): a request to load an ad.
package unnamed;

public class AdMobRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdMobRequest build() {
            return new AdMobRequest();
        }
    }
}
