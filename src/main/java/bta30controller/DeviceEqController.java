package bta30controller;

import com.telrizo.controlmoduel.model.bta30.fragment.Bta30BaseFragment;

import core.DeviceController;

/** Controller of the BTA30 Pro receiver tab; filterValue is the filter the filter screen returned. */
public class DeviceEqController extends DeviceController {
    public int filterValue = -1;

    public DeviceEqController(Bta30BaseFragment<?, ?> fragment) {
        super(fragment);
    }
}
