/*
 * A ViewModel that takes a DataRepository in its constructor but keeps no state of its own.
 */
package com.obrelin.solutionapp.voice.keyboard.viewmodel;

import androidx.lifecycle.ViewModel;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;

public final class MainViewModel extends ViewModel {
    public MainViewModel(DataRepository dataRepositry) {
    }
}
