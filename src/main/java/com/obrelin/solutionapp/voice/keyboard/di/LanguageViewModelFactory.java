package com.obrelin.solutionapp.voice.keyboard.di;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.MainViewModel;

import h.c0.c.p;
import h.c0.d.j_2;
import h.c0.d.k_2;
import h.c0.d.o;

final class LanguageViewModelFactory extends k_2<MainViewModel> implements p<k.b.c.m.a, k.b.c.j.a, MainViewModel> {
    public static final LanguageViewModelFactory INSTANCE = new LanguageViewModelFactory();

    LanguageViewModelFactory() {
        super(2);
    }

    @Override
    public final MainViewModel v(k.b.c.m.a $receiver, k.b.c.j.a it) {
        j_2.c($receiver, "$receiver");
        j_2.c(it, "it");
        // Builds a new MainViewModel per request. Its DataRepository is resolved from the
        // container and is the one shared single.
        return new MainViewModel((DataRepository) $receiver.g(o.a(DataRepository.class), null, null));
    }
}
