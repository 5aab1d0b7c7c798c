/*
 * Declares an empty abstract base type with no fields or methods of its own.
 */
package ads.provider;

public abstract class AbstractAdHelper {
}
