/*
 * Koin definition function that yields the AppPreferences instance. ModuleDefinition registers it
 * as a single, so AppPreferences.getInstance is reached through it only once per container.
 */
package com.obrelin.solutionapp.voice.keyboard.di;

import android.content.Context;

import lib.prefs.store.shared.AppPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ContextHelperFactory extends Lambda<AppPreferences> implements Function2<Scope, DefinitionParameters, AppPreferences> {
    public static final ContextHelperFactory INSTANCE = new ContextHelperFactory();

    ContextHelperFactory() {
        // Arity 2 matches the scope and parameter list that Koin passes.
        super(2);
    }

    @Override
    public final AppPreferences invoke(Scope $receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        // The parameters are checked for null and then ignored; no qualifier is used to look up
        // the Context.
        Intrinsics.checkNotNullParameter(it, "it");
        // Requires a Context to be resolvable from the same container; AppPreferences is built from that
        // Context.
        return AppPreferences.getInstance((Context) $receiver.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
