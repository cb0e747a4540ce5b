/*
 * Stacks a list of image tiles top to bottom; each tile is scaled to the view's width and loaded
 * through a Fresco DraweeHolder. The tiles list and the holders group are indexed in parallel, so
 * tile i always belongs to holder i, and setTiles rebuilds both together. Tiler.refresh walks the
 * tiles in order and adds up their scaled heights to find each tile's top, then attaches or
 * detaches the holder at that index depending on whether the tile overlaps the visible rect.
 * onDraw walks the tiles the same way and paints only the attached ones.
 */
package com.evmevo.android.lib.widget.uiv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.DraweeHolderGroup;

/**
 * Shows a tall image cut into tiles stacked top to bottom, each scaled to the view's width and
 * loaded by Fresco. Only the tiles on screen are attached (loaded); the tiler re-checks which
 * those are when it is refreshed.
 */
public class FrescoTilingView extends View {

    /** One tile of the image: its url and its size in pixels. */
    public static class Tile {
        public final String url;
        public final int width;
        public final int height;

        public Tile(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }

    /** Attaches the tiles that are on screen and detaches the others. */
    public class Tiler {
        /**
         * Reused on every refresh so that no Rect is allocated per call.
         */
        private final Rect visible = new Rect();

        public void refresh() {
            // False means no part of the view is visible, and every tile is then detached.
            boolean shown = getGlobalVisibleRect(visible);
            int[] location = new int[2];
            getLocationInWindow(location);
            int top = 0;
            for (int i = 0; i < tiles.size(); i++) {
                int height = scaledHeight(tiles.get(i));
                int tileTop = location[1] + top;
                // Overlap test; for example, with visible 0..1000, a tile at top 900 and height
                // 300 gives 900 < 1000 and 1200 > 0, so it is attached.
                boolean onScreen = shown && tileTop < visible.bottom && tileTop + height > visible.top;
                if (onScreen) {
                    holders.attachAt(i);
                } else {
                    holders.detachAt(i);
                }
                top += height;
            }
            invalidate();
        }
    }

    private final List<Tile> tiles = new ArrayList<>();
    /**
     * Holds one holder per entry in tiles, at the same index.
     */
    private final DraweeHolderGroup<GenericDraweeHierarchy> holders = new DraweeHolderGroup<>();
    private final Tiler tiler = new Tiler();

    public FrescoTilingView(Context context) {
        super(context);
    }

    public FrescoTilingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTiles(List<Tile> newTiles) {
        // Both lists restart empty, so the indices keep matching after the new holders are added.
        holders.clear();
        tiles.clear();
        tiles.addAll(newTiles);
        for (Tile tile : tiles) {
            DraweeHolder<GenericDraweeHierarchy> holder = DraweeHolder.create(
                    new GenericDraweeHierarchyBuilder(getResources()).build(), getContext());
            holder.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(tile.url)
                    .setOldController(holder.getController())
                    .build());
            // Together with verifyDrawable, lets a holder's drawable invalidate this view when its
            // image arrives.
            holder.getTopLevelDrawable().setCallback(this);
            holders.add(holder);
        }
        requestLayout();
        // Posted so that the refresh runs after the requested layout, when getWidth() and the
        // view's position are known.
        post(new Runnable() {
            @Override
            public void run() {
                tiler.refresh();
            }
        });
    }

    private int scaledHeight(Tile tile) {
        int width = getWidth() > 0 ? getWidth() : tile.width;
        // Uses long math so that height*width cannot overflow int; for example, an 800x1200 tile
        // in a 400-pixel view gives 600. Before layout, the tile's own width is used, so its
        // height stays unchanged.
        return tile.width > 0 ? (int) ((long) tile.height * width / tile.width) : tile.height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (Tile tile : tiles) {
            // Uses the same scaling as scaledHeight but takes the width from the spec, because
            // getWidth() is not yet set during measuring.
            height += tile.width > 0 ? (int) ((long) tile.height * width / tile.width) : tile.height;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = 0;
        for (int i = 0; i < tiles.size(); i++) {
            int height = scaledHeight(tiles.get(i));
            // A detached tile is not drawn, but its height still advances top, so the tiles below
            // keep their places.
            if (holders.isAttached(i)) {
                Drawable drawable = holders.get(i).getTopLevelDrawable();
                drawable.setBounds(0, top, getWidth(), top + height);
                drawable.draw(canvas);
            }
            top += height;
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        for (int i = 0; i < tiles.size(); i++) {
            if (holders.get(i).getTopLevelDrawable() == who) {
                return true;
            }
        }
        return super.verifyDrawable(who);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After the group attaches, refresh re-checks each tile against the screen.
        holders.attach();
        tiler.refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        holders.detach();
    }

    public static Tiler getTiler(FrescoTilingView view) {
        return view.tiler;
    }
}
