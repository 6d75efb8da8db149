package app.runtime;

import checks.CallbackDispatcher;
import functions.FunctionBase;
import functions.OneArgFunction;
import functions.ZeroArgFunction;
import text.Strings;

public final class TypeCastsKt {
    public static void throwClassCast(Object from, String to) {
        ClassCastException classCastException = new ClassCastException(Strings.concat(from == null ? "null" : from.getClass().getName(), " cannot be cast to ", to));
        CallbackDispatcher.trimStackTrace(TypeCastsKt.class.getName(), classCastException);
        throw classCastException;
    }

    // Throws unless the function takes exactly two arguments.
    public static void checkFunction2(FunctionBase function) {
        if (function == null) {
            return;
        }
        // Arity comes from FunctionWithArity when available, else from the type: ZeroArgFunction
        // is 0, OneArgFunction is 1, and any other function counts as 2. A null function passes
        // unchecked.
        int i = function instanceof FunctionWithArity ? ((FunctionWithArity) function).getArity() : function instanceof ZeroArgFunction ? 0 : function instanceof OneArgFunction ? 1 : 2;
        if (i != 2) {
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
