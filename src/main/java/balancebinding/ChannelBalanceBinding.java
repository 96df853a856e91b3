package balancebinding;


public class ChannelBalanceBinding {
    public ChannelBalanceBinding(Object a0, Object a1, Object a2, Object a3, int a4) {
    }
}
