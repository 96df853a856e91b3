package itembinding;


public class CheckBoxContentBinding {
}
