package com.obrelin.solutionapp.voice.keyboard.di;

import android.content.Context;

import d.d.a.e.b_2;

import h.c0.c.p;
import h.c0.d.j_2;
import h.c0.d.k_2;
import h.c0.d.o;

final class ContextHelperFactory extends k_2<b_2> implements p<k.b.c.m.a, k.b.c.j.a, b_2> {
    public static final ContextHelperFactory INSTANCE = new ContextHelperFactory();

    ContextHelperFactory() {
        super(2);
    }

    @Override
    public final b_2 v(k.b.c.m.a $receiver, k.b.c.j.a it) {
        j_2.c($receiver, "$receiver");
        j_2.c(it, "it");
        // Requires a Context to be resolvable from the same container; b_2 is built from that
        // Context.
        return b_2.d((Context) $receiver.g(o.a(Context.class), null, null));
    }
}
