package viewbinding;


public class ItemNuiBinding {
}
