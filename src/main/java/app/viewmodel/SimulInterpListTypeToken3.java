/*
 * Gson type token capturing the generic type List of SimulInterpListItem.
 */
package app.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.SimulInterpListItem;

import java.util.List;

class SimulInterpListTypeToken3 extends TypeToken<List<SimulInterpListItem>> {
    public SimulInterpListTypeToken3() {}
}
