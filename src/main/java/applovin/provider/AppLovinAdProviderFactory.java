package applovin.provider;

/**
 * AppLovin ad provider factory.
 */
public class AppLovinAdProviderFactory extends BaseAppLovinAdProviderFactory {

    public AppLovinAdProviderFactory() {
        // Passed up as the vendor name, which initVendor uses to look up its remote config.
        super("Applovin");
    }
}
