package provider;


public class ModelProvider {
    public ModelProvider(Object a0) {
    }
}
