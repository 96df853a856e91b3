/*
 * Extends the standard Flutter message codec with six tagged types: 129 DeviceConfig, 130
 * OtaRequest, 131 OtaSelection, 132 OtaStatus, 133 OtaTarget and 134 OtaProgress. writeValue emits
 * the tag byte and then the object's fields as a plain list, and readValueOfType reads that list
 * back into a new object field by field. Fields the reader treats as non-null throw
 * IllegalStateException when null, and whole-number fields are widened to Long. Anything else goes
 * to the standard codec in both directions.
 */
package app.pigeon;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import io.flutter.plugin.common.StandardMessageCodec;

public final class BesMessageCodec extends StandardMessageCodec {
  /**
   * The codec keeps no state, so this single instance can be shared by every channel that uses it.
   */
  public static final BesMessageCodec INSTANCE = new BesMessageCodec();

  @Override
  public final Object readValueOfType(byte type, ByteBuffer buffer) {
    // Unknown tags fall through to the superclass. Each known tag reads its fields by list
    // position, so the order here must match the writer in writeValue.
    switch (type) {
      case (byte) 129:
        {
          // readValue decodes the list with the standard rules; a list shorter than an index read
          // here throws IndexOutOfBoundsException.
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          DeviceConfig result = new DeviceConfig();
          // Each field is fetched by its position, from uuid at index 0 to deviceName at index 5.
          Object uuid = list.get(0);
          if (uuid == null) {
            throw new IllegalStateException("Nonnull field \"uuid\" is null.");
          }
          result.uuid = (String) uuid;
          Object isSeverConfig = list.get(1);
          if (isSeverConfig == null) {
            throw new IllegalStateException("Nonnull field \"isSeverConfig\" is null.");
          }
          // A value of the wrong type throws ClassCastException here rather than
          // IllegalStateException.
          result.isServerConfig = (Boolean) isSeverConfig;
          Object connectMode = list.get(2);
          Long connectMode2;
          if (connectMode == null) {
            connectMode2 = null;
          } else {
            // The standard codec gives back Integer for a number that fits in 32 bits and Long
            // otherwise, so both are accepted: Integer 1 becomes 1L, and Long 5000000000 passes
            // unchanged.
            connectMode2 =
                (connectMode instanceof Integer)
                    ? (long) (Integer) connectMode
                    : (Long) connectMode;
          }
          // The null check comes after widening, so a missing connectMode is reported by name.
          if (connectMode2 == null) {
            throw new IllegalStateException("Nonnull field \"connectMode\" is null.");
          }
          result.connectMode = connectMode2;
          Object deviceType = list.get(3);
          Long deviceType2;
          if (deviceType == null) {
            deviceType2 = null;
          } else {
            deviceType2 =
                (deviceType instanceof Integer) ? (long) (Integer) deviceType : (Long) deviceType;
          }
          if (deviceType2 == null) {
            throw new IllegalStateException("Nonnull field \"deviceType\" is null.");
          }
          result.deviceType = deviceType2;
          Object commandBuilderType = list.get(4);
          Long commandBuilderType2;
          if (commandBuilderType == null) {
            commandBuilderType2 = null;
          } else {
            commandBuilderType2 =
                (commandBuilderType instanceof Integer)
                    ? (long) (Integer) commandBuilderType
                    : (Long) commandBuilderType;
          }
          if (commandBuilderType2 == null) {
            throw new IllegalStateException("Nonnull field \"commandBuilderType\" is null.");
          }
          result.commandBuilderType = commandBuilderType2;
          Object deviceName = list.get(5);
          if (deviceName == null) {
            throw new IllegalStateException("Nonnull field \"deviceName\" is null.");
          }
          result.deviceName = (String) deviceName;
          return result;
        }
      case (byte) 130:
        {
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          OtaRequest result = new OtaRequest();
          // OtaRequest, like OtaTarget, starts with deviceType, widened the same way as in
          // DeviceConfig.
          Object deviceType = list.get(0);
          Long deviceType2;
          if (deviceType == null) {
            deviceType2 = null;
          } else {
            deviceType2 =
                (deviceType instanceof Integer) ? (long) (Integer) deviceType : (Long) deviceType;
          }
          if (deviceType2 == null) {
            throw new IllegalStateException("Nonnull field \"deviceType\" is null.");
          }
          result.deviceType = deviceType2;
          // deviceName is the one field of OtaRequest read without a null check.
          result.deviceName = (String) list.get(1);
          Object otaPath = list.get(2);
          if (otaPath == null) {
            throw new IllegalStateException("Nonnull field \"otaPath\" is null.");
          }
          result.otaPath = (String) otaPath;
          Object otaType = list.get(3);
          if (otaType == null) {
            throw new IllegalStateException("Nonnull field \"otaType\" is null.");
          }
          result.otaType = (String) otaType;
          return result;
        }
      case (byte) 131:
        {
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          OtaSelection result = new OtaSelection();
          // name may be null; only otaType is required.
          result.name = (String) list.get(0);
          Object otaType = list.get(1);
          if (otaType == null) {
            throw new IllegalStateException("Nonnull field \"otaType\" is null.");
          }
          result.otaType = (String) otaType;
          return result;
        }
      case (byte) 132:
        {
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          OtaStatus result = new OtaStatus();
          Object status = list.get(0);
          if (status == null) {
            throw new IllegalStateException("Nonnull field \"status\" is null.");
          }
          result.status = (String) status;
          // message is optional and may be null.
          result.message = (String) list.get(1);
          return result;
        }
      case (byte) 133:
        {
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          OtaTarget result = new OtaTarget();
          Object deviceType = list.get(0);
          Long deviceType2;
          if (deviceType == null) {
            deviceType2 = null;
          } else {
            deviceType2 =
                (deviceType instanceof Integer) ? (long) (Integer) deviceType : (Long) deviceType;
          }
          if (deviceType2 == null) {
            throw new IllegalStateException("Nonnull field \"deviceType\" is null.");
          }
          result.deviceType = deviceType2;
          // otaPath2 and otaType2 are checked as in OtaRequest but sit one index earlier, since
          // OtaTarget has no deviceName.
          Object otaPath2 = list.get(1);
          if (otaPath2 == null) {
            throw new IllegalStateException("Nonnull field \"otaPath\" is null.");
          }
          result.otaPath = (String) otaPath2;
          Object otaType2 = list.get(2);
          if (otaType2 == null) {
            throw new IllegalStateException("Nonnull field \"otaType\" is null.");
          }
          result.otaType = (String) otaType2;
          return result;
        }
      case (byte) 134:
        {
          ArrayList<Object> list = (ArrayList<Object>) readValue(buffer);
          OtaProgress result = new OtaProgress();
          // status and canStop must be present; only progress may be null.
          Object status = list.get(0);
          if (status == null) {
            throw new IllegalStateException("Nonnull field \"status\" is null.");
          }
          result.status = (String) status;
          // A Dart double decodes to Double, so progress is cast without widening.
          result.progress = (Double) list.get(1);
          Object canStop = list.get(2);
          if (canStop == null) {
            throw new IllegalStateException("Nonnull field \"canStop\" is null.");
          }
          result.canStop = (Boolean) canStop;
          return result;
        }
      default:
        // Tags other than 129 to 134 are standard types, such as the nested lists read above.
        return super.readValueOfType(type, buffer);
    }
  }

  @Override
  public final void writeValue(ByteArrayOutputStream stream, Object value) {
    if (value instanceof DeviceConfig) {
      // write(int) keeps only the low eight bits, so 129 goes out as byte 0x81, which the reader sees as
      // (byte) 129, that is -127.
      stream.write(129);
      DeviceConfig config = (DeviceConfig) value;
      // Field order must mirror the indices read in readValueOfType.
      ArrayList<Object> list = new ArrayList<Object>(6);
      // Nothing is null-checked on writing: a DeviceConfig with a null uuid is encoded, but
      // decoding it throws IllegalStateException.
      list.add(config.uuid);
      list.add(config.isServerConfig);
      list.add(config.connectMode);
      list.add(config.deviceType);
      list.add(config.commandBuilderType);
      list.add(config.deviceName);
      // The list matches none of the six types, so after the tag byte this call ends in super.writeValue.
      writeValue(stream, list);
    } else if (value instanceof OtaRequest) {
      stream.write(130);
      OtaRequest request = (OtaRequest) value;
      ArrayList<Object> list = new ArrayList<Object>(4);
      list.add(request.deviceType);
      // deviceName may be null, matching the reader, which accepts null at index 1.
      list.add(request.deviceName);
      list.add(request.otaPath);
      list.add(request.otaType);
      writeValue(stream, list);
    } else if (value instanceof OtaSelection) {
      stream.write(131);
      OtaSelection selection = (OtaSelection) value;
      ArrayList<Object> list = new ArrayList<Object>(2);
      // OtaSelection takes two slots, name at 0 and otaType at 1.
      list.add(selection.name);
      list.add(selection.otaType);
      writeValue(stream, list);
    } else if (value instanceof OtaStatus) {
      stream.write(132);
      OtaStatus status = (OtaStatus) value;
      ArrayList<Object> list = new ArrayList<Object>(2);
      // status comes before message, the order tag 132 reads.
      list.add(status.status);
      list.add(status.message);
      writeValue(stream, list);
    } else if (value instanceof OtaTarget) {
      stream.write(133);
      OtaTarget target = (OtaTarget) value;
      ArrayList<Object> list = new ArrayList<Object>(3);
      // otaPath sits at index 1 here, unlike OtaRequest, where it is at index 2.
      list.add(target.deviceType);
      list.add(target.otaPath);
      list.add(target.otaType);
      writeValue(stream, list);
    } else if (value instanceof OtaProgress) {
      stream.write(134);
      OtaProgress progress = (OtaProgress) value;
      ArrayList<Object> list = new ArrayList<Object>(3);
      list.add(progress.status);
      // progress is written as a Double, which the standard codec encodes as a 64-bit float.
      list.add(progress.progress);
      list.add(progress.canStop);
      writeValue(stream, list);
    } else {
      // Values not of the six types, the field lists built above included, use the standard
      // encoding.
      super.writeValue(stream, value);
    }
  }
}
