/*
 * Holds lookup tables, filled once in the static initializer, that turn the ordinal of an
 * UpgradeEventType, ResultCode or SetAvailability constant into a small case number used by switch
 * statements. Each table is as long as its enum's values(), and any slot not assigned reads as 0.
 */
package app.bes.ota;

import app.status.ResultCode;
import app.upgrade.SetAvailability;
import app.upgrade.UpgradeEventType;

/**
 * 枚举序号到 switch 分支编号的映射表。
 */
public abstract class SwitchMaps {
  public static final int[] $SwitchMap$upgrade$UpgradeEventType = new int[UpgradeEventType.values().length];
  public static final int[] $SwitchMap$results$ResultCode;
  public static final int[] $SwitchMap$upgrade$SetAvailability;

  static {
    // Each assignment is wrapped separately, so a constant missing at run time raises
    // NoSuchFieldError only for its own slot. That slot stays 0 and the rest of the class still
    // loads.
    try {
      // For example, UPLOAD_PROGRESS maps to 1 and END to 4, so a switch on the looked-up value
      // takes case 1 for upload progress.
      $SwitchMap$upgrade$UpgradeEventType[UpgradeEventType.UPLOAD_PROGRESS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$upgrade$UpgradeEventType[UpgradeEventType.STATE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$upgrade$UpgradeEventType[UpgradeEventType.CONFIRMATION.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$upgrade$UpgradeEventType[UpgradeEventType.END.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    // This table is created only after the event-type entries are set; a plain field initializer
    // like the first one would behave the same.
    $SwitchMap$results$ResultCode = new int[ResultCode.values().length];
    try {
      $SwitchMap$results$ResultCode[ResultCode.FAIL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$results$ResultCode[ResultCode.SUCCESS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$results$ResultCode[ResultCode.IN_PROGRESS.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$upgrade$SetAvailability = new int[SetAvailability.values().length];
    try {
      $SwitchMap$upgrade$SetAvailability[SetAvailability.SET.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$upgrade$SetAvailability[SetAvailability.AVAILABLE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$upgrade$SetAvailability[SetAvailability.DEFAULT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
