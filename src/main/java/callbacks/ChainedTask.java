/*
 * Defers completion of a Flutter method-channel result: kind 0 reports the call as not
 * implemented, and every other kind passes the result to FFmpegKitFlutterMethodResultHandler.a.
 */
package callbacks;

import io.flutter.plugin.common.MethodChannel;


import com.antonkarpenko.ffmpegkit.FFmpegKitFlutterMethodResultHandler;

public final class ChainedTask implements Runnable {
   public final int kind;
   public final MethodChannel.Result target;

   public ChainedTask(MethodChannel.Result target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.target.notImplemented();
         break;
      default:
         FFmpegKitFlutterMethodResultHandler.a(this.target);
      }

   }
}
