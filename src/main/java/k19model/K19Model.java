package k19model;


public class K19Model {
}
