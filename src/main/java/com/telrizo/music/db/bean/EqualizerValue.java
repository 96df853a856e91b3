/*
 * Holds one named equalizer preset: an id, a name and ten nullable Float values in fields V31
 * through V16k. Values enter through the constructors or setters and leave through the getters,
 * toString, or toFloatArray, which packs the ten values into a primitive array in a fixed order.
 */
package com.telrizo.music.db.bean;

public class EqualizerValue {
    /**
     * A boxed Long, so it stays null after the no-arg constructor until setId is called.
     */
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

    public EqualizerValue() {
    }

    /**
     * Leaves the name and all ten values null, so toFloatArray throws on an object built this way
     * until every value has been set.
     */
    public EqualizerValue(Long id) {
        this.id = id;
    }

    /**
     * The ten value parameters come in the same order as the indexes that toFloatArray produces.
     */
    public EqualizerValue(Long id, String name, Float V31, Float V62, Float V125, Float V250, Float V500, Float V1k, Float V2k, Float V4k, Float V8k, Float V16k) {
        this.id = id;
        this.Name = name;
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
        // String concatenation prints null fields as "null", so this works on partly filled
        // objects, unlike toFloatArray.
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

    /**
     * Returns a length-10 array with V31 at index 0 through V16k at index 9. Each Float is
     * auto-unboxed, so any null value throws NullPointerException; for example, new
     * EqualizerValue(1L).toFloatArray() throws.
     */
    public float[] toFloatArray() {
        return new float[]{
                V31,
                V62,
                V125,
                V250,
                V500,
                V1k,
                V2k,
                V4k,
                V8k,
                V16k
        };
    }
}
