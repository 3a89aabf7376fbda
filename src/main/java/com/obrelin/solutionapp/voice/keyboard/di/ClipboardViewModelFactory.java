package com.obrelin.solutionapp.voice.keyboard.di;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.TestViewModel;

import h.c0.c.p;
import h.c0.d.j_2;
import h.c0.d.k_2;
import h.c0.d.o;

final class ClipboardViewModelFactory extends k_2<TestViewModel> implements p<k.b.c.m.a, k.b.c.j.a, TestViewModel> {
    public static final ClipboardViewModelFactory INSTANCE = new ClipboardViewModelFactory();

    ClipboardViewModelFactory() {
        super(2);
    }

    @Override
    public final TestViewModel v(k.b.c.m.a $receiver, k.b.c.j.a it) {
        j_2.c($receiver, "$receiver");
        j_2.c(it, "it");
        // Builds a new TestViewModel per request. Its DataRepository is resolved from the
        // container and is the one shared single.
        return new TestViewModel((DataRepository) $receiver.g(o.a(DataRepository.class), null, null));
    }
}
