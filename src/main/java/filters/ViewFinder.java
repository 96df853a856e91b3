package filters;


public class ViewFinder {
}
