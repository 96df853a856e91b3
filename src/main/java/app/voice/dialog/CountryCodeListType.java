package app.voice.dialog;

import com.selviro.ai.data.CountryCodeAndPhoneCode;

import java.util.ArrayList;

/**
 * Exists only to carry ArrayList<CountryCodeAndPhoneCode> as its type argument.
 */
class CountryCodeListType extends uf.a_2<ArrayList<CountryCodeAndPhoneCode>> {
    public CountryCodeListType() {}
}
