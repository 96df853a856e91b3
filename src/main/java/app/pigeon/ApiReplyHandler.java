/*
 * Turns the answer of a channel call into calls on a Reply. A list holding code, message and
 * details becomes a BridgeException. Any answer that is not a list, null included, becomes a
 * connection error built from errorMessage.
 */
package app.pigeon;

import app.bluetooth2.PigeonUtils;

import callbacks.Reply;

import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;

public final class ApiReplyHandler implements BasicMessageChannel.Reply {
  /**
   * kind is stored, but every branch of reply runs the same steps, so its value does not change
   * the outcome.
   */
  public final int kind;
  public final Reply reply;
  /**
   * Used only for a non-list answer, where it is passed to PigeonUtils.createConnectionError.
   */
  public final String errorMessage;

  public ApiReplyHandler(Reply reply, String errorMessage, int kind) {
    this.kind = kind;
    this.reply = reply;
    this.errorMessage = errorMessage;
  }

  // A list reply with more than one element carries an error; anything else means the channel failed.
  @Override
  public void reply(Object obj) {
    switch (kind) {
      case 0:
        if (obj instanceof List) {
          List<?> errList = (List<?>) obj;
          // A list of zero or one element makes no call on reply at all. With more elements,
          // elements 0 and 1 are cast to String as code and message, and element 2 is the details.
          if (errList.size() > 1) {
            reply.error(
                new BridgeException(
                    (String) errList.get(0), (String) errList.get(1), errList.get(2)));
          }
        } else {
          reply.error(PigeonUtils.createConnectionError(errorMessage));
        }
        break;
      case 1:
        if (obj instanceof List) {
          List<?> errList = (List<?>) obj;
          if (errList.size() > 1) {
            reply.error(
                new BridgeException(
                    (String) errList.get(0), (String) errList.get(1), errList.get(2)));
          }
        } else {
          reply.error(PigeonUtils.createConnectionError(errorMessage));
        }
        break;
      case 2:
        if (obj instanceof List) {
          List<?> errList = (List<?>) obj;
          if (errList.size() > 1) {
            reply.error(
                new BridgeException(
                    (String) errList.get(0), (String) errList.get(1), errList.get(2)));
          }
        } else {
          reply.error(PigeonUtils.createConnectionError(errorMessage));
        }
        break;
      default:
        if (obj instanceof List) {
          List<?> errList = (List<?>) obj;
          if (errList.size() > 1) {
            reply.error(
                new BridgeException(
                    (String) errList.get(0), (String) errList.get(1), errList.get(2)));
          }
        } else {
          reply.error(PigeonUtils.createConnectionError(errorMessage));
        }
        break;
    }
  }
}
