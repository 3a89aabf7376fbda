/*
 * Builds a two-page emoji picker inside a PopupWindow shown at the bottom of the given root view.
 * initViews must run before showPopup so the popup has content. It adds both grids to one
 * container and shows only one of them at a time, switched by the tabs. Showing and dismissing are
 * reported to the event listener, and the grids receive this popup.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obrelin.solutionapp.R;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiconData;

/**
 * Emoji picker shown over the keyboard. A bottom bar has the way back to the letters, a tab for
 * the recent page and one for all emoji, and backspace.
 */
public class EmojiPopup extends PopupWindow {

    public EmojiconGrid.OnEmojiconClickedListener clickedListener;

    private final View rootView;
    private final Context context;
    private OnBackspaceListener onBackspaceListener;
    private OnPopupEventListener onPopupEventListener;
    /**
     * Parallel arrays: index 0 is the recent page and its tab, index 1 is all emoji. showPage
     * relies on both having the same length.
     */
    private View[] pages;
    private View[] tabs;

    public EmojiPopup(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        this.context = context;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onPopupEventListener != null) {
                    // Always reports BOTTOM, the edge that showPopup uses.
                    onPopupEventListener.onPopupDismissed(Gravity.BOTTOM);
                }
            }
        });
    }

    /**
     * Builds the pages anew, so the recent page shows the saved list. Emoji picked on the emoji
     * page are added to the recent page.
     */
    public void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.emoji_popup, null);
        RecentEmojiconGrid recentGrid = new RecentEmojiconGrid(context, null, null, this);
        EmojiconGrid emojiGrid = new EmojiconGrid(context, EmojiconData.DATA, recentGrid, this);
        ViewGroup pager = (ViewGroup) view.findViewById(R.id.emoji_pages);
        pager.addView(recentGrid.view);
        pager.addView(emojiGrid.view);
        pages = new View[]{recentGrid.view, emojiGrid.view};
        tabs = new View[]{view.findViewById(R.id.emoji_tab_recent), view.findViewById(R.id.emoji_tab_all)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each click handler keeps its own index and not the loop
            // variable.
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(page);
                }
            });
        }
        // With nothing recent yet, the picker opens on all emoji.
        showPage(RecentEmojicons.getInstance(context).isEmpty() ? 1 : 0);

        view.findViewById(R.id.emoji_backspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackspaceListener != null) {
                    onBackspaceListener.onBackspaceClick(v);
                }
            }
        });
        view.findViewById(R.id.emoji_abc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The letters button only dismisses, and the dismiss listener then reports it to
                // the event listener.
                dismiss();
            }
        });
        // Content is set last. Calling initViews again replaces the whole view, with new grids and
        // the starting page chosen again.
        setContentView(view);
    }

    private void showPage(int page) {
        // Shows the chosen page and hides the other with GONE, so it takes no space, and marks
        // only the matching tab selected. For example, showPage(1) hides the recent grid and
        // selects the all-emoji tab.
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == page ? View.VISIBLE : View.GONE);
            tabs[i].setSelected(i == page);
        }
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showPopup() {
        // Uses the size from setSize and does not check whether the popup is already showing.
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        if (onPopupEventListener != null) {
            onPopupEventListener.onPopupShown();
        }
    }

    public void setOnEmojiconClickedListener(EmojiconGrid.OnEmojiconClickedListener listener) {
        this.clickedListener = listener;
    }

    public void setOnBackspaceListener(OnBackspaceListener listener) {
        this.onBackspaceListener = listener;
    }

    public void setOnPopupEventListener(OnPopupEventListener listener) {
        this.onPopupEventListener = listener;
    }

    public interface OnBackspaceListener {
        void onBackspaceClick(View v);
    }

    public interface OnPopupEventListener {
        void onPopupShown();

        void onPopupDismissed(int gravity);
    }
}
