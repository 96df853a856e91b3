/*
 * Turns a content or file Uri into a local file path, copying the content into app storage when no
 * path can be read. Below Q, resolvePath decodes document ids from the external storage, downloads
 * and media providers, and otherwise queries the _data column. On Q and later it copies the
 * content into a fresh directory under the external cache. queryDataPath and copyStream are the
 * query and copy helpers it relies on.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selviro.ai.ui.base.BaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.bluetooth2.Strings;

public abstract class UriPathResolver{
   
   public static String resolvePath(BaseActivity context, Uri uri){
      
      if(uri != null){
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            
            if(DocumentsContract.isDocumentUri(context, (uri))){
               
               if("com.android.externalstorage.documents".equals(uri.getAuthority())){
                  
                  String docId = DocumentsContract.getDocumentId(uri);
                  String[] split = docId.split(":");
                  String type = split[0];
                  
                  // Document ids have the form type:relative path. Only the primary volume is
                  // resolved here; other volumes fall through to the generic content handling
                  // further down.
                  if("primary".equalsIgnoreCase(type)) return Environment.getExternalStorageDirectory() + "/" + split[1];
                  
               }else if("com.android.providers.downloads.documents".equals(uri.getAuthority())){
                  
                  String id = DocumentsContract.getDocumentId(uri);
                  // The document id must be numeric, because Long.valueOf throws
                  // NumberFormatException otherwise. It becomes the row id on the public downloads
                  // Uri.
                  Uri queryContent = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                  
                  return queryDataPath(context, queryContent, null, null);
                  
               }else if("com.android.providers.media.documents".equals(uri.getAuthority())){
                  
                  String docId = DocumentsContract.getDocumentId(uri);
                  String[] split = docId.split(":");
                  String type = split[0];
                  Uri queryContent = null;
                  
                  if("image".equals(type)) queryContent = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                  else if("video".equals(type)) queryContent = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                  else if("audio".equals(type)) queryContent = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                  
                  // The part after the colon is the row id looked up in the chosen image, video or
                  // audio collection.
                  String selection = "_id=?";
                  String[] selectionArgs = new String[]{split[1]};
                  
                  return queryDataPath(context, queryContent, selection, selectionArgs);
               }
            }
         }
         
         // on Android 10+ content is copied into the external cache to get a real file path
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // This branch always returns, so the code after it runs only below Q. file stays null
            // for schemes other than file and content, which gives a null result.
            File file = null;
            if(uri.getScheme().equals("file")){
               file = new File(uri.getPath());
            }else if(uri.getScheme().equals("content")){
               ContentResolver cr = context.getContentResolver();
               Cursor cursor = cr.query(uri, null, null, null, null);
               
               if(cursor.moveToFirst()){
                  String name = (cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
                  try{
                     InputStream is = cr.openInputStream(uri);
                     // Each call gets its own directory, named by the current time in
                     // milliseconds.
                     File cache = new File(context.getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis());
                     if(!cache.exists()){
                        cache.mkdir();
                     }
                     // Only the last path component of the display name is kept. The
                     // canonical-path check rejects a name such as .. that would still resolve
                     // outside the cache directory; that IOException is caught below and the
                     // result stays null.
                     File copy = new File(cache.getPath(), new File(String.valueOf(name)).getName());
                     if(!copy.getCanonicalPath().startsWith(cache.getCanonicalPath() + File.separator)){
                        throw new IOException("Invalid file name: " + name);
                     }
                     FileOutputStream fos = new FileOutputStream(copy);
                     android.os.FileUtils.copy(is, fos);
                     // file is set only once the copy has completed, so a failure while opening or
                     // copying yields null.
                     file = copy;
                     fos.close();
                     is.close();
                  }catch(IOException e){
                     e.printStackTrace();
                  }
               }
            }
            return file != null ? file.getAbsolutePath() : null;
         }
         
         if("content".equalsIgnoreCase(uri.getScheme())){
            // For this provider, the last path segment is returned as the path.
            if("com.google.android.apps.photos.content".equals(uri.getAuthority())) return uri.getLastPathSegment();
            
            String selection = null;
            String[] selectionArgs = null;
            
            String scheme = uri.getScheme();
            String filePath = null;
            if(scheme == null) filePath = uri.getPath();
            else if(ContentResolver.SCHEME_FILE.equals(scheme)) filePath = uri.getPath();
            else if(ContentResolver.SCHEME_CONTENT.equals(scheme)){
               Cursor cursor = null;
               // Only the _data column is requested. selection and its args stay null, so the Uri
               // alone picks the row.
               final String column = "_data";
               final String[] projection = {
                     column
               };
               
               cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
               if(cursor != null && cursor.moveToFirst()){
                  final int column_index = cursor.getColumnIndex(column);
                  if(column_index > -1) filePath = cursor.getString(column_index);
               }
               if(cursor != null) cursor.close();
            }
            // A null or empty _data value falls through to copying the content into internal
            // storage.
            if(!(TextUtils.isEmpty(filePath))) return filePath;
            
            File cacheDir = context.getApplicationContext().getFilesDir();
            String fileName = null;
            final String path = uri.getPath();
            int cut = path.lastIndexOf('/');
            
            // The file name is the text after the last slash of the Uri path. With no slash, or
            // nothing after it, the method ends with null.
            if(cut != -1) fileName = path.substring(cut + 1);
            if(!(TextUtils.isEmpty(fileName))){
               final File file = new File(Strings.appendAll(new StringBuilder().append(cacheDir), File.separator, fileName));
               
               try{
                  InputStream inputStream = null;
                  final ContentResolver contentResolver = context.getContentResolver();
                  inputStream = contentResolver.openInputStream(uri);
                  if(inputStream != null){
                     final FileOutputStream os = new FileOutputStream(file);
                     copyStream(inputStream, os);
                     inputStream.close();
                     os.close();
                  }
               }catch(Exception ex){
                  ex.printStackTrace();
               }
               // This path is returned after the try block however the copy ended, including when
               // openInputStream gave null or an exception was caught.
               return file.getAbsolutePath();
            }
         }else if("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
      }
      return null;
   }
   
   
   /**
    * Returns the DATA column of the first row matching selection and args, or null when there is
    * no cursor or no row. The finally block closes the cursor, also on the early return.
    * getColumnIndexOrThrow throws IllegalArgumentException when the column is missing.
    */
   public static String queryDataPath(BaseActivity activity, Uri uri, String selection, String[] args){
      
      Cursor cursor = null;
      String[] projection = {
            MediaStore.Images.Media.DATA
      };
      
      try{
         cursor = activity.getContentResolver().query(uri, projection, selection, args, null);
         if(cursor != null && cursor.moveToFirst()){
            final int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(index);
         }
         
      }finally{
         if(cursor != null) cursor.close();
      }
      return null;
   }
   
   /**
    * Copies the whole input to the file through 2048-byte buffers, then closes both buffered
    * streams, which also closes the streams the caller passed in. Read, write and close errors are
    * caught and ignored.
    */
   public static void copyStream(InputStream inputStream, FileOutputStream fileOutputStream){
      final int BUFFER_SIZE = 2048;
      final byte[] buffer = new byte[BUFFER_SIZE];
      BufferedInputStream in = new BufferedInputStream(inputStream, BUFFER_SIZE);
      BufferedOutputStream out = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE);
      int reading;
      
      try{
         while((reading = in.read(buffer, 0, BUFFER_SIZE)) != -1) out.write(buffer, 0, reading);
         out.flush();
         
      }catch(Exception ex){
      
      }finally{
         try{
            out.close();
            in.close();
         }catch(Exception ex){
         
         }
      }
   }
}
