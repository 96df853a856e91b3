package eqtable;


public class QValueTable {
}
