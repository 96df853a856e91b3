/*
 * Holds one equalizer setting with an id, a name and ten Float values V31 through V16k, with three
 * constructors, getters and setters. toFloatArray turns the ten values into a primitive array in
 * the same order, and toString prints every field.
 */
package com.telrizo.control.db.bean;

public class EqualizerValue {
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
    /**
     * Keeps the given values as they are; a null is accepted here but makes toFloatArray throw.
     */
    public EqualizerValue(Long id, String Name, Float V31, Float V62, Float V125,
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
     * Leaves Name and the ten values null, and all ten must be set before toFloatArray is called.
     */
    public EqualizerValue(Long id){
        this.id = id;
    }
    public EqualizerValue() {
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
    /**
     * Returns a new float[10] in field order, with V31 at index 0 and V16k at index 9. Each Float
     * is unboxed, so any null value throws NullPointerException, and writing to the array does not
     * change the fields.
     */
    public float[] toFloatArray(){
        float[] ret = {V31, V62, V125, V250, V500,V1k, V2k, V4k, V8k, V16k};
        return ret;
    }

    @Override
    public String toString() {
        return "EqualizerValue{" +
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
