package binding;

/**
 * One side of a binding that LogoutHandler's second constructor keeps; nothing calls a member of it.
 */
public interface BindingTarget {
}
