/*
 * A ViewModel whose constructor receives a DataRepository and discards it; it has no members.
 */
package com.obrelin.solutionapp.voice.keyboard.viewmodel;

import androidx.lifecycle.ViewModel;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;

public final class SettingsViewModel extends ViewModel {
    public SettingsViewModel(DataRepository dataRepositry) {
    }
}
