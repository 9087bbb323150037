/*
 * Shared DeclarationContainer for local functions, lambdas and similar declarations. getJavaClass,
 * getConstructors, getFunctions and getProperties each throw ReflectionNotSupportedException,
 * while getPropertyAt returns null instead of throwing.
 */
package reflect.meta;

import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

import java.util.Collection;

import names.Identifier;

public final class LocalDeclarationContainer extends DeclarationContainer {
    /**
     * The class has no fields, so this single instance serves every caller.
     */
    public static final LocalDeclarationContainer INSTANCE = new LocalDeclarationContainer();

    @Override
    public final Class<?> getJavaClass() {
        throw new ReflectionNotSupportedException(
            "Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully " +
            "supported in Kotlin reflection",
            0
        );
    }

    @Override
    public final PropertyDescriptor getPropertyAt(int i) {
        // The index is ignored, and callers get null rather than an exception, so they must check
        // the result.
        return null;
    }

    @Override
    public final Collection<ConstructorDescriptor> getConstructors() {
        throw new ReflectionNotSupportedException(
            "Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully " +
            "supported in Kotlin reflection",
            0
        );
    }

    @Override
    public final Collection<FunctionDescriptor> getFunctions(Identifier name) {
        // The name argument is never consulted; every lookup fails the same way.
        throw new ReflectionNotSupportedException(
            "Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully " +
            "supported in Kotlin reflection",
            0
        );
    }

    @Override
    public final Collection<PropertyDescriptor> getProperties(Identifier name) {
        throw new ReflectionNotSupportedException(
            "Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully " +
            "supported in Kotlin reflection",
            0
        );
    }
}
