/*
 * A ViewModel whose constructor accepts a DataRepository but stores nothing and exposes no
 * members.
 */
package com.obrelin.solutionapp.voice.keyboard.viewmodel;

import androidx.lifecycle.ViewModel;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;

public final class AboutViewModel extends ViewModel {
    public AboutViewModel(DataRepository dataRepositry) {
    }
}
