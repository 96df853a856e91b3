package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import uf.a_2;

import java.util.List;

/**
 * The subclass keeps List<SimulInterpListItem> in its generic superclass, where it can be read at
 * runtime.
 */
class SimulInterpListTypeToken extends a_2<List<SimulInterpListItem>> {
    public SimulInterpListTypeToken() {}
}
