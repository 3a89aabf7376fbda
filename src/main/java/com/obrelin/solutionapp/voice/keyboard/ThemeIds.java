package com.obrelin.solutionapp.voice.keyboard;

public final class ThemeIds {
    /**
     * One shared array, so writes by any caller are seen by every reader.
     */
    public static final int[] iconIds = {2130903351, 2130903352, 2130903353};
}
