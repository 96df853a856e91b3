/*
 * Reads one block of the upgrade file at a given offset and posts the outcome to the owner's
 * `mainHandler`, so the callback runs on that handler's thread rather than the reading one. A full
 * block goes out as data, a short read as a `FileReadErrorTask`, and an `IOException` as a
 * dispatch with code 28.
 */
package bluetooth.events;

import app.dispatch.DispatchTask;
import app.tasks.CallbackTask;
import bluetooth.callback.DataCallback;
import bluetooth.manager.BtDeviceManager;

import java.io.IOException;

public final class FileBlockReadTask implements Runnable {
   public final BtDeviceManager owner;
   public final int length;
   public final int offset;
   public final DataCallback callback;

   public FileBlockReadTask(BtDeviceManager owner, int length, int offset, DataCallback callback) {
      this.owner = owner;
      this.length = length;
      this.offset = offset;
      this.callback = callback;
   }

   @Override
   public final void run() {
      BtDeviceManager manager = this.owner;
      int length = this.length;
      int offset = this.offset;
      DataCallback callback = this.callback;

      try {
         byte[] buffer = new byte[length];
         manager.upgradeFile.seek((long)offset);
         // `read` can return fewer bytes, or -1 at end of file, and any count other than `length`
         // is a failure. For example, `length` 100 at offset 950 of a 1000-byte file reads 50 and
         // posts `FileReadErrorTask`.
         int read = manager.upgradeFile.read(buffer);
         if(read != length) {
            // The file length is taken only on failure, to be included in the error message.
            long fileLength = manager.upgradeFile.length();
            manager.mainHandler.post(new FileReadErrorTask(callback, offset, length, read, fileLength));
         } else {
            manager.mainHandler.post(new CallbackTask(callback, buffer, read, 6));
         }
      } catch (IOException e) {
         e.printStackTrace();
         manager.mainHandler.post(new DispatchTask(callback, 28, e));
      }

   }
}
