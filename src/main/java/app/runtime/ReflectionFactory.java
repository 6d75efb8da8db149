package app.runtime;

public class ReflectionFactory {
}
