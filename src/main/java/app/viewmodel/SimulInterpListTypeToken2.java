package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import java.util.List;

import uf.a_2;

/**
 * The subclass fixes List<SimulInterpListItem> in its generic class signature.
 */
class SimulInterpListTypeToken2 extends a_2<List<SimulInterpListItem>> {

    public SimulInterpListTypeToken2() {}
}
