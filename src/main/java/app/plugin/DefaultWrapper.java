package app.plugin;

import app.messaging.StandardCodec;

/**
 * Shared singleton instance of the message codec.
 */
public final class DefaultWrapper extends StandardCodec {
  /**
   * A single shared codec. The class adds nothing to StandardCodec, so callers can reuse this one
   * instance.
   */
  public static final DefaultWrapper INSTANCE = new DefaultWrapper();
}
