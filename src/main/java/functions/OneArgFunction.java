package functions;

public interface OneArgFunction extends FunctionBase {
}
