/*
 * Maps ErrType ordinals to case numbers: AUTH to 1, HTTP to 2, all others 0. A constant missing at
 * run time is skipped via NoSuchFieldError.
 */
package app.state;

import com.iflytek.aikit.core.ErrType;

public abstract class ErrTypeSwitchMap {

  public static final int[] $SwitchMap$com$iflytek$aikit$core$ErrType = new int[ErrType.values().length];

  static {
    try {
      $SwitchMap$com$iflytek$aikit$core$ErrType[ErrType.AUTH.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$iflytek$aikit$core$ErrType[ErrType.HTTP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }

}
