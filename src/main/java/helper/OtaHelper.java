package helper;


public class OtaHelper {
}
