/*
 * Gson TypeToken that keeps ArrayList<CountryCodeAndPhoneCode> as the runtime type for
 * deserialization.
 */
package app.voice.dialog;

import com.selviro.ai.data.CountryCodeAndPhoneCode;

import java.util.ArrayList;

class CountryCodeListType extends com.google.gson.reflect.TypeToken<ArrayList<CountryCodeAndPhoneCode>> {
    public CountryCodeListType() {}
}
