package k19eq;


public class K19EqBand {
}
