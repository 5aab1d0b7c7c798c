/*
 * Plain holder with public mutable fields; nothing checks key or label for null.
 */
package vendor.sdk.feedback.core;

/**
 * A feedback type offered on the feedback page: the key sent in the ticket subject and the label
 * shown.
 */
public class FeedbackTypeInfo {
    public String key;
    public String label;

    public FeedbackTypeInfo(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
