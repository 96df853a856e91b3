package bta30controller;

import com.telrizo.controlmoduel.model.bta30.fragment.Bta30BaseFragment;

import core.DeviceController;

/** Controller of the BTA30 receiver tab; filterValue is the filter the filter screen returned. */
public class Bta30EqController extends DeviceController {
    public int filterValue = -1;

    public Bta30EqController(Bta30BaseFragment<?, ?> fragment) {
        super(fragment);
    }
}
