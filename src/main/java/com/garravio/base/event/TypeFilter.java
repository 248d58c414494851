/*
 * Predicate for Observable.filter. It returns a boxed Boolean from Class.isInstance, so subclasses
 * of the type pass and null items never do.
 */
package com.garravio.base.event;

final class TypeFilter<T, R> implements rx.functions.Func1 {
    final Class classType;

    TypeFilter(Class classType) {
        this.classType = classType;
    }

    @Override
    public final Object call(Object o) {
        return this.classType.isInstance(o);
    }
}
