package com.obrelin.solutionapp.voice.keyboard.g;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelin.solutionapp.R;
import com.obrelin.solutionapp.voice.keyboard.Modelh.ThemeModel;
import com.obrelin.solutionapp.voice.keyboard.ViewIds;
import com.obrelin.solutionapp.voice.keyboard.datah.AppConstantsKt;
import com.squareup.picasso.Picasso;

import h.c0.c.l_2;
import h.c0.d.j_2;
import h.v;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    private View view;
    private l_2<? super ThemeModel, v> onClick;

    public ThemeViewHolder(View view, l_2<? super ThemeModel, v> onClick) {
        super(view);
        j_2.c(view, "view");
        j_2.c(onClick, "onClick");
        this.view = view;
        this.onClick = onClick;
    }

    /**
     * A null theme binds nothing, so the image, click listener and tick stay as the view last had
     * them.
     */
    public final void bind(final ThemeModel theme, int position) {
   if(theme !=null){

       Picasso.g().i(theme.getimage_resouce()).d((ImageView) view.findViewById(ViewIds.ivTheme));

       // Only this row's tick is changed here, and it changes before onClick runs.
       view.setOnClickListener(new View.OnClickListener() {
           @Override
           public final void onClick(View view) {
               ((ImageView) ThemeViewHolder.this.getView().findViewById(ViewIds.ivTick)).setImageResource(R.drawable.ic_tick);
               ThemeViewHolder.this.getOnClick().D(theme);

           }
       });
       // Shows the tick only when the stored selected-theme value equals this theme's id.
       // Otherwise a transparent drawable clears any tick still shown by a recycled row.
       if (d.d.a.e.b_2.d(view.getContext()).e(AppConstantsKt.getSelectedTheme()) == theme.getThemeId()) {
           ((ImageView) view.findViewById(ViewIds.ivTick)).setImageResource(R.drawable.ic_tick);

       } else {
           ((ImageView) view.findViewById(ViewIds.ivTick)).setImageResource(android.R.drawable.screen_background_light_transparent);
       }
   }
    }

    public final l_2<ThemeModel, v> getOnClick() {
        return (l_2<ThemeModel, v>) this.onClick;
    }

    public final View getView() {
        return this.view;
    }
}
