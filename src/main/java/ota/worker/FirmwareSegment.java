/*
 * Holds one firmware segment: its raw table address, byte count and data.
 */
package ota.worker;

public final class FirmwareSegment {
  public int address;
  public int size;
  public byte[] data;
}
