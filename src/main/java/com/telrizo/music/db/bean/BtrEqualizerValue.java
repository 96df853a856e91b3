/*
 * Holds one named set of ten Float values, V31 through V16k, with a Long id, as public fields that
 * also have matching getters and setters. compareTo checks whether two instances carry the same
 * ten values, ignoring id and name, and toString prints every field.
 */
package com.telrizo.music.db.bean;

public class BtrEqualizerValue {
    public Long id;
    public String Name;
    public Float V31;
    public Float V62;
    public Float V125;
    public Float V250;
    public Float V500;
    public Float V1k;
    public Float V2k;
    public Float V4k;
    public Float V8k;
    public Float V16k;

    public BtrEqualizerValue() {

    }

    /**
     * Leaves Name and all ten values null, so compareTo on such an instance throws until the
     * values are set.
     */
    public BtrEqualizerValue(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to its field in order without any null check.
     */
    public BtrEqualizerValue(Long id, String name, Float v31, Float v62, Float v125, Float v250, Float v500, Float v1k, Float v2k, Float v4k, Float v8k, Float v16k) {
        this.id = id;
        Name = name;
        V31 = v31;
        V62 = v62;
        V125 = v125;
        V250 = v250;
        V500 = v500;
        V1k = v1k;
        V2k = v2k;
        V4k = v4k;
        V8k = v8k;
        V16k = v16k;
    }

    /**
     * Returns a boolean, not an ordering: true only when all ten values are numerically equal, and
     * false for a null target. id and Name are not compared. Each value is unboxed, so a null on
     * either side throws NullPointerException; primitive == makes NaN unequal to itself and 0.0
     * equal to -0.0.
     */
    public boolean compareTo(BtrEqualizerValue target){
        if(target == null){
            return false;
        }
        boolean v31Equle = target.getV31().floatValue() == this.getV31().floatValue();
        boolean v62Equle = target.getV62().floatValue() == this.getV62().floatValue();
        boolean v125Equle = target.getV125().floatValue() == this.getV125().floatValue();
        boolean v250Equle = target.getV250().floatValue() == this.getV250().floatValue();
        boolean v500Equle = target.getV500().floatValue() == this.getV500().floatValue();
        boolean v1kEquls = target.getV1k().floatValue() == this.getV1k().floatValue();
        boolean v2kEquls = target.getV2k().floatValue() == this.getV2k().floatValue();
        boolean v4kEquls = target.getV4k().floatValue() == this.getV4k().floatValue();
        boolean v8kEquls = target.getV8k().floatValue() == this.getV8k().floatValue();
        boolean v16kEquls = target.getV16k().floatValue() == this.getV16k().floatValue();
        // All ten comparisons run before they are combined, so a null value throws even when an
        // earlier value already differs.
        return v31Equle && v62Equle && v125Equle && v250Equle && v500Equle && v1kEquls && v2kEquls && v4kEquls && v8kEquls && v16kEquls;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Getters return the boxed Float as stored, which may be null.
     */
    public Float getV31() {
        return V31;
    }

    public void setV31(Float v31) {
        V31 = v31;
    }

    public Float getV62() {
        return V62;
    }

    public void setV62(Float v62) {
        V62 = v62;
    }

    public Float getV125() {
        return V125;
    }

    public void setV125(Float v125) {
        V125 = v125;
    }

    public Float getV250() {
        return V250;
    }

    public void setV250(Float v250) {
        V250 = v250;
    }

    public Float getV500() {
        return V500;
    }

    public void setV500(Float v500) {
        V500 = v500;
    }

    public Float getV1k() {
        return V1k;
    }

    public void setV1k(Float v1k) {
        V1k = v1k;
    }

    public Float getV2k() {
        return V2k;
    }

    public void setV2k(Float v2k) {
        V2k = v2k;
    }

    public Float getV4k() {
        return V4k;
    }

    public void setV4k(Float v4k) {
        V4k = v4k;
    }

    public Float getV8k() {
        return V8k;
    }

    public void setV8k(Float v8k) {
        V8k = v8k;
    }

    public Float getV16k() {
        return V16k;
    }

    public void setV16k(Float v16k) {
        V16k = v16k;
    }

    @Override
    public String toString() {
        // Null fields print as null, and the name appears between single quotes.
        return "BtrEqualizerValue{" +
                "id=" + id +
                ", Name='" + Name + '\'' +
                ", V31=" + V31 +
                ", V62=" + V62 +
                ", V125=" + V125 +
                ", V250=" + V250 +
                ", V500=" + V500 +
                ", V1k=" + V1k +
                ", V2k=" + V2k +
                ", V4k=" + V4k +
                ", V8k=" + V8k +
                ", V16k=" + V16k +
                '}';
    }
}
