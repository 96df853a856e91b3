/*
 * Gson type token that keeps the List<SecretKeyItem> element type for JSON parsing.
 */
package app.state;

import com.selviro.ai.data.response.SecretKeyData;

import java.util.List;

class SecretKeyListToken extends com.google.gson.reflect.TypeToken<List<SecretKeyData.SecretKeyItem>> {
    public SecretKeyListToken() {}
}
