/*
 * Gson type token keeping a list of SimulInterpListItem as a generic type at runtime for parsing.
 */
package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class SimulInterpListTypeToken2 extends TypeToken<List<SimulInterpListItem>> {

    public SimulInterpListTypeToken2() {}
}
