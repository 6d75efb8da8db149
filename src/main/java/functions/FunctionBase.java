package functions;

public interface FunctionBase {
}
