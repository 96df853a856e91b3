/*
 * Carries the generic List<SimulInterpListItem> type for Gson, which type erasure would otherwise
 * hide.
 */
package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SimulInterpListType extends TypeToken<List<SimulInterpListItem>> {
    public SimulInterpListType() {}
}
