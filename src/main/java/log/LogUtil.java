package log;


public class LogUtil {
}
