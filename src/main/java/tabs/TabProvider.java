package tabs;


public class TabProvider {
}
