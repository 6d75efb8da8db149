package app.runtime;

public interface FunctionWithArity {
    int getArity();
}
