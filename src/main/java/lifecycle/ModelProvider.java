package lifecycle;


public class ModelProvider {
    public ModelProvider(Object a0) {
    }
}
