/*
 * A ViewModel that accepts a DataRepository but holds no reference or state.
 */
package com.obrelin.solutionapp.voice.keyboard.viewmodel;

import androidx.lifecycle.ViewModel;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;

public final class TestViewModel extends ViewModel {
    public TestViewModel(DataRepository dataRepositry) {
    }
}
