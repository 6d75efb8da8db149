package app.runtime;

import checks.CallbackDispatcher;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionBase;
import text.Strings;

public final class TypeCastsKt {
    public static void throwClassCast(Object from, String to) {
        ClassCastException classCastException = new ClassCastException(Strings.concat(from == null ? "null" : from.getClass().getName(), " cannot be cast to ", to));
        CallbackDispatcher.trimStackTrace(TypeCastsKt.class.getName(), classCastException);
        throw classCastException;
    }

    // Throws unless the function takes exactly two arguments.
    public static void checkFunction2(Function function) {
        if (function == null) {
            return;
        }
        // Arity comes from FunctionBase when available, else from the type: Function0 is 0,
        // Function1 is 1, and any other function counts as 2. A null function passes
        // unchecked.
        int arity = function instanceof FunctionBase ? ((FunctionBase) function).getArity() : function instanceof Function0 ? 0 : function instanceof Function1 ? 1 : 2;
        if (arity != 2) {
            throwClassCast(function, "kotlin.jvm.functions.Function2");
            // Never reached, since throwClassCast always throws.
            throw null;
        }
    }

    // Not meant to be instantiated.
    public TypeCastsKt() {
        throw null;
    }
}
