/*
 * A row holder for theme choices. bind loads the theme image with Picasso and shows a tick when
 * the selected-theme int in AppPreferences equals the theme's id; otherwise it sets a transparent
 * image. A tap draws the tick at once and then passes the theme to onClick. A null theme leaves
 * the row as it was, including its previous image and click listener.
 */
package com.obrelin.solutionapp.voice.keyboard.g;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelin.solutionapp.R;
import com.obrelin.solutionapp.voice.keyboard.Modelh.ThemeModel;
import com.obrelin.solutionapp.voice.keyboard.ViewIds;
import com.obrelin.solutionapp.voice.keyboard.datah.AppConstantsKt;
import com.squareup.picasso.Picasso;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import lib.prefs.store.shared.AppPreferences;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    private View view;
    private Function1<? super ThemeModel, Unit> onClick;

    public ThemeViewHolder(View view, Function1<? super ThemeModel, Unit> onClick) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.view = view;
        this.onClick = onClick;
    }

    /**
     * The position is accepted but not read.
     */
    public final void bind(final ThemeModel theme, int position) {
   if(theme !=null){

       Picasso.get().load(theme.getimage_resouce()).into((ImageView) view.findViewById(ViewIds.ivTheme));

       view.setOnClickListener(new View.OnClickListener() {
           @Override
           public final void onClick(View view) {
               ((ImageView) ThemeViewHolder.this.getView().findViewById(ViewIds.ivTick)).setImageResource(R.drawable.ic_tick);
               ThemeViewHolder.this.getOnClick().invoke(theme);

           }
       });
       // The transparent drawable in the else branch clears a tick left on a recycled row from
       // another theme.
       if (AppPreferences.getInstance(view.getContext()).getInt(AppConstantsKt.getSelectedTheme()) == theme.getThemeId()) {
           ((ImageView) view.findViewById(ViewIds.ivTick)).setImageResource(R.drawable.ic_tick);

       } else {
           ((ImageView) view.findViewById(ViewIds.ivTick)).setImageResource(android.R.drawable.screen_background_light_transparent);
       }
   }
    }

    public final Function1<ThemeModel, Unit> getOnClick() {
        return (Function1<ThemeModel, Unit>) this.onClick;
    }

    public final View getView() {
        return this.view;
    }
}
