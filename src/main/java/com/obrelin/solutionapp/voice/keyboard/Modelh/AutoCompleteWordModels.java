/*
 * Stores words one character per node, so every word sharing a prefix lies below that prefix's
 * node. insert builds or reuses the path and marks its last node as a word end; inserting a word
 * twice only marks the same node again. autoComplete walks the same path, and collect gathers
 * every marked node below it with one shared StringBuilder.
 */
package com.obrelin.solutionapp.voice.keyboard.Modelh;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Trie of dictionary words. Children are kept sorted, so completions come out in alphabetical
 * order.
 */
public class AutoCompleteWordModels {

    private final Node root = new Node();

    /**
     * Empty and blank lines are ignored.
     */
    public void insert(String word) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        Node node = root;
        // The word is stored as given, so case and any leading or trailing spaces become part of
        // the path.
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            Node child = node.children.get(c);
            if (child == null) {
                child = new Node();
                node.children.put(c, child);
            }
            node = child;
        }
        node.isWord = true;
    }

    /**
     * Words starting with the prefix in pre-order, so the prefix itself comes first when it is a
     * word. For example, "an" gives "an", "and", "animal", "answer". Returns a new list each call.
     */
    public List<String> autoComplete(String prefix) {
        List<String> words = new ArrayList<>();
        Node node = root;
        // A missing child sets node to null, and the result is empty. An empty prefix stays at the
        // root and lists every word.
        for (int i = 0; i < prefix.length() && node != null; i++) {
            node = node.children.get(prefix.charAt(i));
        }
        if (node != null) {
            collect(node, new StringBuilder(prefix), words);
        }
        return words;
    }

    private void collect(Node node, StringBuilder word, List<String> words) {
        if (node.isWord) {
            words.add(word.toString());
        }
        for (Map.Entry<Character, Node> entry : node.children.entrySet()) {
            word.append(entry.getKey());
            collect(entry.getValue(), word, words);
            // Drops the character just appended, so the builder holds this node's own path again
            // before the next sibling.
            word.setLength(word.length() - 1);
        }
    }

    private static class Node {
        final Map<Character, Node> children = new TreeMap<>();
        boolean isWord;
    }
}
