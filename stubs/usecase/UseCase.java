// Stand-in (compile only) for a library internal that AppUtils names UseCase;
// no registry serves it under this name. Only the members those kinds use.
package usecase;

public class UseCase {
}
