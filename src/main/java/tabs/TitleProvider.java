package tabs;


public class TitleProvider {
}
