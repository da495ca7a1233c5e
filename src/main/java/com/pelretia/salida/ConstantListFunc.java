package com.pelretia.salida;

import java.util.List;

import rx.functions.Func1;

/**
 * Maps any emitted value to the same fixed list.
 */
public class ConstantListFunc implements Func1
{
    public final List list;

    public ConstantListFunc(final List list)
    {
        this.list = list;
    }

    /**
     * Ignores its input; every emission maps to the same list instance given at construction.
     */
    @Override
    public List call(final Object obj)
    {
        return list;
    }
}
