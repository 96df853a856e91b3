/*
 * Callback that receives recognized text, or notice that the user cancelled.
 */
package app.voice.dialog;

/**
 * 结果回调
 */
public interface ResultCallback {

  void onResult(  String text);

  // 用户取消
  void onCancel();
}
