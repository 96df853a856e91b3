package itembinding;


public class ItemBinding {
}
