package databinding;


public class CheckBoxContentBinding {
}
