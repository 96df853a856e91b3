/*
 * Maps each MessageType ordinal to a fixed case number (COMMAND 1, NOTIFICATION 2, RESPONSE 3,
 * ERROR 4) so a switch can branch on the array value; slots never assigned stay 0.
 */
package app.enummap;

import app.messaging.MessageType;

/**
 * Switch-map for {@link MessageType}.
 */
public abstract class MessageTypeSwitchMap {
  public static final int[] $SwitchMap$app$messaging$MessageType = new int[MessageType.values().length];

  static {
    // Each constant sits in its own try, so a NoSuchFieldError for one leaves only that slot at 0
    // and the rest are still filled.
    try {
      $SwitchMap$app$messaging$MessageType[MessageType.COMMAND.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$messaging$MessageType[MessageType.NOTIFICATION.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$messaging$MessageType[MessageType.RESPONSE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$messaging$MessageType[MessageType.ERROR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
  }
}
