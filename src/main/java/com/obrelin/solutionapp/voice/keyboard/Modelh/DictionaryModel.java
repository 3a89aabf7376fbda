/*
 * Builds one shared autocomplete model from a word list read off an input stream. The constructor
 * starts an AsyncTask that reads the stream on a background thread, inserting each trimmed line.
 * onPostExecute then swaps the finished model into mDictionary on the main thread. Until that
 * swap, complete() queries the empty model made by the field initializer.
 */
package com.obrelin.solutionapp.voice.keyboard.Modelh;

import android.os.AsyncTask;

import androidx.annotation.Keep;

import com.obrelin.solutionapp.voice.keyboard.Utilsh.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

@Keep
public class DictionaryModel {

    private static DictionaryModel instance;

    protected DictionaryModel(final InputStream is) {
        new DictionaryLoader().execute(is);
    }

    /**
     * Only the first call's stream is read; later calls return the same instance and ignore their
     * argument.
     */
    public static DictionaryModel getInstance(final InputStream is) {
        if (instance == null) {
            instance = new DictionaryModel(is);
        }
        return instance;
    }

    public AutoCompleteWordModels mDictionary = new AutoCompleteWordModels();

    public Collection<String> complete(final String word) {
        return this.mDictionary.autoComplete(word);
    }

    private class DictionaryLoader extends AsyncTask<InputStream, Void, AutoCompleteWordModels> {

        public AutoCompleteWordModels doInBackground(InputStream... inputStreams) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStreams[0], StandardCharsets.UTF_8))) {
                final AutoCompleteWordModels t = new AutoCompleteWordModels();
                String word;
                while ((word = reader.readLine()) != null) {
                    t.insert(word.trim());
                }
                return t;
            } catch (Exception e) {
                LogUtils.logError(DictionaryLoader.class.getName(), "Cannot load auto-complete trie for English", e);
                return new AutoCompleteWordModels();
            }
        }

        public void onPostExecute(AutoCompleteWordModels dictionary) {
            mDictionary = dictionary;
        }
    }
}
