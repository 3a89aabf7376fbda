/*
 * Tests how the trie's insert and autoComplete order results, and how they handle prefixes, blanks
 * and misses.
 */
package com.obrelin.solutionapp;

import static org.junit.Assert.assertEquals;

import com.obrelin.solutionapp.voice.keyboard.Modelh.AutoCompleteWordModels;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoCompleteWordModelsTest {
    @After
    public void stopKoin() {
        ContextFunctionsKt.stopKoin();
    }

    @Test
    public void completesInPreOrderWithThePrefixFirst() {
        AutoCompleteWordModels trie = new AutoCompleteWordModels();
        // " " and "" are inserted too, but autoComplete("") returns only the six letter words, so
        // neither of them appears in results.
        for (String word : new String[]{"answer", "ant", "an", "animal", "and", "b", " ", ""}) {
            trie.insert(word);
        }
        // Results are in pre-order with children in letter order: "an" itself comes first, then d
        // < i < s < t gives and, animal, answer, ant.
        assertEquals(Arrays.asList("an", "and", "animal", "answer", "ant"), trie.autoComplete("an"));
        assertEquals(Arrays.asList("an", "and", "animal", "answer", "ant", "b"), trie.autoComplete(""));
        assertEquals(Collections.singletonList("and"), trie.autoComplete("and"));
        assertEquals(Collections.emptyList(), trie.autoComplete("anx"));
        // A prefix that leaves the trie, or one longer than any stored word, yields an empty list.
        assertEquals(Collections.emptyList(), trie.autoComplete("answers"));
    }
}
