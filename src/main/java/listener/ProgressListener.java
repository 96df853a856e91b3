package listener;


public class ProgressListener {
}
