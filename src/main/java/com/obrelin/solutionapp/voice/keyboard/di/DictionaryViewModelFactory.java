package com.obrelin.solutionapp.voice.keyboard.di;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.ThemesViewModel;

import h.c0.c.p;
import h.c0.d.j_2;
import h.c0.d.k_2;
import h.c0.d.o;

final class DictionaryViewModelFactory extends k_2<ThemesViewModel> implements p<k.b.c.m.a, k.b.c.j.a, ThemesViewModel> {
    public static final DictionaryViewModelFactory INSTANCE = new DictionaryViewModelFactory();

    DictionaryViewModelFactory() {
        super(2);
    }

    @Override
    public final ThemesViewModel v(k.b.c.m.a $receiver, k.b.c.j.a it) {
        j_2.c($receiver, "$receiver");
        j_2.c(it, "it");
        // Builds a new ThemesViewModel on each call, but the DataRepository it is given is the
        // shared single instance.
        return new ThemesViewModel((DataRepository) $receiver.g(o.a(DataRepository.class), null, null));
    }
}
