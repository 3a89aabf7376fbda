package com.obrelin.solutionapp.voice.keyboard.di;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.ThemeSettingViewModel;

import h.c0.c.p;
import h.c0.d.j_2;
import h.c0.d.k_2;
import h.c0.d.o;

final class PrimaryViewModelFactory extends k_2<ThemeSettingViewModel> implements p<k.b.c.m.a, k.b.c.j.a, ThemeSettingViewModel> {
    public static final PrimaryViewModelFactory INSTANCE = new PrimaryViewModelFactory();

    PrimaryViewModelFactory() {
        super(2);
    }

    @Override
    public final ThemeSettingViewModel v(k.b.c.m.a $receiver, k.b.c.j.a it) {
        j_2.c($receiver, "$receiver");
        j_2.c(it, "it");
        // Builds a new ThemeSettingViewModel on each call, but the DataRepository it is given is
        // the shared single instance.
        return new ThemeSettingViewModel((DataRepository) $receiver.g(o.a(DataRepository.class), null, null));
    }
}
