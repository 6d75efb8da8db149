package app.observable;

/**
 * A value that can be observed; TypedHolder keeps one under type 9.
 */
public interface ObservableType {
}
