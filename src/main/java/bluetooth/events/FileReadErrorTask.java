/*
 * Reports a short block read: it builds error 16388 with a message carrying offset, requested
 * length, bytes actually read and file length, then passes it to the callback's `onError`. A null
 * callback means nothing is reported.
 */
package bluetooth.events;

import app.bluetooth2.ErrorFactory;
import app.bluetooth2.Strings;
import bluetooth.callback.DataCallback;

import java.util.Locale;

public final class FileReadErrorTask implements Runnable {
   public final DataCallback callback;
   public final int offset;
   public final int length;
   public final int readSize;
   public final long fileLength;

   public FileReadErrorTask(DataCallback callback, int offset, int length, int readSize, long fileLength) {
      this.callback = callback;
      this.offset = offset;
      this.length = length;
      this.readSize = readSize;
      this.fileLength = fileLength;
   }

   @Override
   public final void run() {
      if(this.callback != null) {
         Locale locale = Locale.ENGLISH;
         DataCallback callback = this.callback;
         // `joinLabelled` combines offset and length with the first labels; the read size, file
         // length label, file length and closing period are appended after it.
         StringBuilder message = Strings.joinLabelled(this.offset, this.length, "readBlockData :: Can not read file data by RandomAccessFile. offset = ", ", len = ", ", read data size = ");
         message.append(this.readSize);
         message.append(", file data length = ");
         message.append(this.fileLength);
         message.append(".");
         OtaError error = ErrorFactory.buildWithMessage(16388, message.toString());
         callback.onError(error);
      }

   }
}
