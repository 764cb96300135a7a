// Stand-in for XBanner (com.stx.xhb.xbanner): a banner that shows one item at a time through the caller's adapter.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current item in an ImageView that the caller's {@link XBannerAdapter} fills, moves to
 * the next item every few seconds while there are several, and reports taps on the item.
 */
public class XBanner extends FrameLayout {
    /**
     * Fixed in this stub, while XBanner's autoplay interval can be configured.
     */
    private static final long PLAY_INTERVAL_MS = 5000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    /**
     * One ImageView, so unlike XBanner, which pages its items in a ViewPager, this stub offers no
     * swiping between items.
     */
    private final ImageView itemView;
    private List<?> models = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (models.size() < 2) return;
            current = (current + 1) % models.size();
            showCurrent();
            postDelayed(this, PLAY_INTERVAL_MS);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemView = new ImageView(context);
        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && current < models.size()) {
                    itemClickListener.onItemClick(XBanner.this, models.get(current), v, current);
                }
            }
        });
    }

    /** The items to show; tips (captions) are not drawn. */
    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? new ArrayList<>() : models;
        current = 0;
        showCurrent();
        restartPlay();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        showCurrent();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void showCurrent() {
        if (adapter != null && current < models.size()) adapter.loadBanner(this, models.get(current), itemView, current);
    }

    private void restartPlay() {
        removeCallbacks(next);
        if (isAttachedToWindow()) postDelayed(next, PLAY_INTERVAL_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
