package ad.provider.model;

/**
 * Mutable wrapper around one shown flag, so holders can share it by reference.
 */
public class PresenterFlag {
    public boolean shown;
}
