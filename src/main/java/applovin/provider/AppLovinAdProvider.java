package applovin.provider;

/**
 * AppLovin ad provider factory.
 */
public class AppLovinAdProvider extends BaseAppLovinProvider {

    public AppLovinAdProvider() {
        // Passed up as the vendor name, which initVendor uses to look up its remote config.
        super("Applovin");
    }
}
