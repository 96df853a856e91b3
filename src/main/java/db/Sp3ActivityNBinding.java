package db;

/** The SP3 screen's device model type: the screen keeps no state of its own beyond its view model. */
public class Sp3ActivityNBinding {
}
