package functions;

public interface ZeroArgFunction extends FunctionBase {
}
