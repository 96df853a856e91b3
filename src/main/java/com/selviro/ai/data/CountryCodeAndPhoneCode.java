/*
 * Maps one country entry from JSON through Gson @SerializedName keys: a Chinese name, an English
 * name, a country code and a phone code. All four are Strings, so each value keeps the exact text
 * the JSON gives, and a missing key leaves its field null.
 */
package com.selviro.ai.data;

import com.google.gson.annotations.SerializedName;

public class CountryCodeAndPhoneCode {

    @SerializedName("chinese_name")
    private String chineseName;

    @SerializedName("english_name")
    private String englishName;

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("phone_code")
    private String phoneCode;

    public String getChineseName() {
        return chineseName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
