package databinding;


public class Fd17ActivityBinding {
}
