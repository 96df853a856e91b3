package listener;


public class OnBalanceValueChangeListener {
}
