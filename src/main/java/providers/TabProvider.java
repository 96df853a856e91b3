package providers;


public class TabProvider {
}
