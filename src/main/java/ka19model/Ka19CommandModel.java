package ka19model;

import ka17model.Ka17CommandModel;

/** KA19 commands; same report framing as the KA17. */
public class Ka19CommandModel extends Ka17CommandModel {
}
