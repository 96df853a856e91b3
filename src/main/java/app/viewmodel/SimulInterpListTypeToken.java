/*
 * Gson type token for List<SimulInterpListItem>, keeping the element type for deserialization.
 */
package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SimulInterpListTypeToken extends TypeToken<List<SimulInterpListItem>> {
    public SimulInterpListTypeToken() {}
}
