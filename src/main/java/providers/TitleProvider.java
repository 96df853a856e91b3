package providers;


public class TitleProvider {
}
