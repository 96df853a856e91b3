/*
 * Implements the Protobuf annotation interface as a plain object holding a tag and an int
 * encoding, so instances can be built at run time, as the ProtoEncoder classes do when
 * registering.
 */
package app.util;

import java.lang.annotation.Annotation;

public final class ProtobufAnnotation implements Protobuf {
  public final int tag;
  /**
   * Must be non-null: equals and hashCode both call methods on it.
   */
  public final IntEncoding intEncoding;

  public ProtobufAnnotation(int tag, IntEncoding intEncoding) {
    this.tag = tag;
    this.intEncoding = intEncoding;
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return Protobuf.class;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Protobuf)) {
      return false;
    }
    Protobuf other = (Protobuf) o;
    // Equality accepts any Protobuf, not only this class, comparing tag and encoding through the
    // interface accessors.
    return this.tag == other.tag() && this.intEncoding.equals(other.intEncoding());
  }

  @Override
  public int hashCode() {
    // Each field's hash is XORed with a fixed constant and the two results are summed.
    return (this.tag ^ 0xde0d66)
       + (this.intEncoding.hashCode() ^ 0x79ad669e);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("@com.google.firebase.encoders.proto.Protobuf(");
    sb.append("tag=");
    sb.append(tag);
    sb.append("intEncoding=");
    sb.append(intEncoding);
    sb.append(')');
    return sb.toString();
  }
}
