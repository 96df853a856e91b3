// Stand-in for the Qualcomm GAIA client library's Subscription type (not served by any registry): what a
// publication topic is keyed by; event buses and dispatchers with equal keys are joined.
package app.topic;

public interface TopicKey {
}
