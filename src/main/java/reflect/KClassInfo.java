package reflect;

public interface KClassInfo {
}
