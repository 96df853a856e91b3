/*
 * Holds one equalizer setting: an id, a name and ten Float values V31 through V16k, with an empty,
 * an id-only and a full constructor plus getters and setters. compareTo tells whether two settings
 * carry the same ten values, and toString prints every field in declaration order.
 */
package com.telrizo.control.db.bean;

public class BtrEqualizerValue{
    private Long id;
    private String Name;
    private Float V31;
    private Float V62;
    private Float V125;
    private Float V250;
    private Float V500;
    private Float V1k;
    private Float V2k;
    private Float V4k;
    private Float V8k;
    private Float V16k;

    public BtrEqualizerValue() {}

    /**
     * Returns true only when all ten values match exactly, ignoring id and Name, so two presets
     * with different names but equal values count as equal. A null argument gives false, and
     * despite the name no ordering is returned.
     */
    public boolean compareTo(BtrEqualizerValue obj) {
        if (obj == null) {
            return false;
        }
        boolean isEqual = false;
        // Each value is unboxed, so a null value on either side throws NullPointerException. With
        // float ==, NaN never matches, not even itself, while 0.0 and -0.0 do match.
        boolean isV31Equal = obj.getV31().floatValue() == this.getV31().floatValue();
        boolean isV62Equal = obj.getV62().floatValue() == this.getV62().floatValue();
        boolean isV125Equal = obj.getV125().floatValue() == this.getV125().floatValue();
        boolean isV250Equal = obj.getV250().floatValue() == this.getV250().floatValue();
        boolean isV500Equal = obj.getV500().floatValue() == this.getV500().floatValue();
        boolean isV1KEqual = obj.getV1k().floatValue() == this.getV1k().floatValue();
        boolean isV2KEqual = obj.getV2k().floatValue() == this.getV2k().floatValue();
        boolean isV4KEqual = obj.getV4k().floatValue() == this.getV4k().floatValue();
        boolean isV8KEqual = obj.getV8k().floatValue() == this.getV8k().floatValue();
        boolean isV16KEqual = obj.getV16k().floatValue() == this.getV16k().floatValue();

        // All ten comparisons run before they are combined, so every value is unboxed even when an
        // earlier one already differs.
        isEqual = isV31Equal && isV62Equal && isV125Equal && isV250Equal && isV500Equal&&isV1KEqual&&isV2KEqual&&isV4KEqual&&isV8KEqual&&isV16KEqual;
        return isEqual;
    }
    /**
     * Keeps the given Float objects as they are; nulls are accepted here.
     */
    public BtrEqualizerValue(Long id, String Name, Float V31, Float V62, Float V125,
            Float V250, Float V500, Float V1k, Float V2k, Float V4k, Float V8k,
            Float V16k) {
        this.id = id;
        this.Name = Name;
        this.V31 = V31;
        this.V62 = V62;
        this.V125 = V125;
        this.V250 = V250;
        this.V500 = V500;
        this.V1k = V1k;
        this.V2k = V2k;
        this.V4k = V4k;
        this.V8k = V8k;
        this.V16k = V16k;
    }
    /**
     * Leaves Name and all ten values null, so compareTo against any non-null setting throws until
     * the values are set.
     */
    public BtrEqualizerValue(Long id) {
        this.id = id;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return this.Name;
    }
    public void setName(String Name) {
        this.Name = Name;
    }
    public Float getV31() {
        return this.V31;
    }
    public void setV31(Float V31) {
        this.V31 = V31;
    }
    public Float getV62() {
        return this.V62;
    }
    public void setV62(Float V62) {
        this.V62 = V62;
    }
    public Float getV125() {
        return this.V125;
    }
    public void setV125(Float V125) {
        this.V125 = V125;
    }
    public Float getV250() {
        return this.V250;
    }
    public void setV250(Float V250) {
        this.V250 = V250;
    }
    public Float getV500() {
        return this.V500;
    }
    public void setV500(Float V500) {
        this.V500 = V500;
    }
    public Float getV1k() {
        return this.V1k;
    }
    public void setV1k(Float V1k) {
        this.V1k = V1k;
    }
    public Float getV2k() {
        return this.V2k;
    }
    public void setV2k(Float V2k) {
        this.V2k = V2k;
    }
    public Float getV4k() {
        return this.V4k;
    }
    public void setV4k(Float V4k) {
        this.V4k = V4k;
    }
    public Float getV8k() {
        return this.V8k;
    }
    public void setV8k(Float V8k) {
        this.V8k = V8k;
    }
    public Float getV16k() {
        return this.V16k;
    }
    public void setV16k(Float V16k) {
        this.V16k = V16k;
    }

    @Override
    public String toString() {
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
