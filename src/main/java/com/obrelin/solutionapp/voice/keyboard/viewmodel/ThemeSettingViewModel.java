/*
 * A ViewModel whose constructor takes a DataRepository without storing it, and which offers no
 * members.
 */
package com.obrelin.solutionapp.voice.keyboard.viewmodel;

import androidx.lifecycle.ViewModel;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;

public final class ThemeSettingViewModel extends ViewModel {
    public ThemeSettingViewModel(DataRepository dataRepositry) {
    }
}
