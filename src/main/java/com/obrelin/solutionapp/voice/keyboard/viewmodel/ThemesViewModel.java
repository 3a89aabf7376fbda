/*
 * Keeps a DataRepository and passes through its themes-list native ad flag, so observers see the
 * same LiveData the repository sets once remote config loads.
 */
package com.obrelin.solutionapp.voice.keyboard.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;

public final class ThemesViewModel extends ViewModel {
    private DataRepository dataRepository;

    public ThemesViewModel(DataRepository dataRepositry) {
        this.dataRepository = dataRepositry;
    }

    public final MutableLiveData<Boolean> getThemesListNative() {
        return this.dataRepository.getThemesListNative();
    }
}
