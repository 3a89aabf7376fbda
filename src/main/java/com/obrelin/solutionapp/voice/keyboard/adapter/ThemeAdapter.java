/*
 * Turns a list of theme models into one flat list of theme entries with native ad slots placed
 * between them, and gives each entry its own layout and holder. updateItems rebuilds that list and
 * refreshes the view. getItemViewType maps each entry to an enum ordinal, and onCreateViewHolder
 * uses that ordinal to inflate one of two layouts. Ads loaded by the ad holders are kept in a map
 * keyed by adapter position through two callbacks, and onBindViewHolder copies the stored ad into
 * its entry just before binding.
 */
package com.obrelin.solutionapp.voice.keyboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.obrelin.solutionapp.R;
import com.obrelin.solutionapp.voice.keyboard.Modelh.ThemeModel;
import com.obrelin.solutionapp.voice.keyboard.g.NativeAdViewHolder;
import com.obrelin.solutionapp.voice.keyboard.g.ThemeViewHolder;
import com.obrelin.solutionapp.voice.keyboard.adapter2.BaseItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Mixes native ad slots in with theme items. Each item reports its view type through getItemType.
 */
public final class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed unchanged to every ad holder this adapter creates.
     */
    private String nativeAdId;
    private Function1<? super ThemeModel, Unit> onThemeClick;
    /**
     * Entries in display order; an index in this list is the adapter position.
     */
    private ArrayList<BaseItemAdapter> items = new ArrayList<>();
    /**
     * Filled and emptied only by the ad holder callbacks; updateItems leaves it untouched, so keys
     * stay tied to positions from earlier layouts.
     */
    private HashMap<Integer, UnifiedNativeAd> nativeAds = new HashMap<>();

    /**
     * Only the ordinals are used, as the int view types RecyclerView works with.
     */
    public enum ItemType {
        NATIVE_AD,
        REAL_ITEM
    }

    public ThemeAdapter(String nativeAdId, Function1<? super ThemeModel, Unit> onThemeClick) {
        this.nativeAdId = nativeAdId;
        this.onThemeClick = onThemeClick;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // NATIVE_AD is ordinal 0 and REAL_ITEM is ordinal 1; any other type reported by an entry
        // is treated as an ad.
        return this.items.get(position).getItemType() == ItemType.REAL_ITEM.ordinal() ? ItemType.REAL_ITEM.ordinal() : ItemType.NATIVE_AD.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseItemAdapter item = this.items.get(position);
        // The ad comes from the position map and is null until a holder has reported one for this
        // position.
        if (item instanceof NativeAdItem) {
            ((NativeAdItem) item).setNativeAd(this.nativeAds.get(position));
        }
        item.bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than REAL_ITEM gets the ad layout and holder.
        if (viewType == ItemType.REAL_ITEM.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
            return new ThemeViewHolder(itemView, this.onThemeClick);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_admob_native_ad, parent, false);
        // The holder reports loaded ads by position so they survive rebinding
        Function2<UnifiedNativeAd, Integer, Unit> nativeAdSetter = (nativeAd, position) -> {
            getNativeAds().put(position, nativeAd);
            return Unit.INSTANCE;
        };
        // The second callback drops the stored ad for a position.
        return new NativeAdViewHolder(itemView, this.nativeAdId, nativeAdSetter, (Integer position) -> {
            getNativeAds().remove(position);
            return Unit.INSTANCE;
        });
    }

    public final HashMap<Integer, UnifiedNativeAd> getNativeAds() {
        return this.nativeAds;
    }

    /**
     * Slot placement depends on how many themes are already in the list. With seven themes and
     * withAds true the result is T0 T1 Ad T2 T3 T4 T5 Ad T6, nine entries, because counts 2 and 6
     * match. A null list leaves the list empty.
     */
    public final void updateItems(boolean withAds, ArrayList<ThemeModel> list) {
        this.items.clear();
        if (list != null) {
            int realItemHolderPos = 0;
            for (ThemeModel themeModel : list) {
                // An ad slot goes before the third theme and then before every fourth one
                if (withAds) {
                    if (realItemHolderPos == 2) {
                        this.items.add(new NativeAdItem(null));
                    } else if (realItemHolderPos > 4 && (realItemHolderPos - 2) % 4 == 0) {
                        this.items.add(new NativeAdItem(null));
                    }
                }
                this.items.add(new ThemeItem(themeModel));
                realItemHolderPos++;
            }
        }
        // The whole list is replaced, so every row is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Created without an ad; each bind overwrites it with the map entry for its position.
     */
    private static final class NativeAdItem extends BaseItemAdapter {
        private UnifiedNativeAd nativeAd;

        public NativeAdItem(UnifiedNativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            ((NativeAdViewHolder) holder).bind(this.nativeAd, position);
        }

        /**
         * getItemViewType depends on this value.
         */
        @Override
        public int getItemType() {
            return ItemType.NATIVE_AD.ordinal();
        }

        public final void setNativeAd(UnifiedNativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }
    }

    /**
     * Wraps one theme model and binds it to a theme holder.
     */
    private static final class ThemeItem extends BaseItemAdapter {
        private ThemeModel themeModel;

        public ThemeItem(ThemeModel themeModel) {
            this.themeModel = themeModel;
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            ((ThemeViewHolder) holder).bind(this.themeModel, position);
        }

        @Override
        public int getItemType() {
            return ItemType.REAL_ITEM.ordinal();
        }
    }
}
