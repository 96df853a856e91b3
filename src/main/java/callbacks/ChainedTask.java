package callbacks;

import channel.MethodResult;

import com.antonkarpenko.ffmpegkit.FFmpegKitFlutterMethodResultHandler;

/**
 * Kind 0 answers target with notImplemented. Every other kind hands target to
 * FFmpegKitFlutterMethodResultHandler.a.
 */
public final class ChainedTask implements Runnable {
   public final int kind;
   public final MethodResult target;

   public ChainedTask(MethodResult target, int kind) {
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
