package db;


public class Sp3ActivityNBinding {
}
