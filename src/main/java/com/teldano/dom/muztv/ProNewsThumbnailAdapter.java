/*
 * Builds each news row in code: a thumbnail box sized from the screen width sits beside a vertical
 * column holding date, title and description. Picasso loads the thumbnail asynchronously into a
 * MyTarget. The target shows a spinner while loading, then paints the bitmap as the box background
 * and reveals a play icon. Targets are kept in a SparseArray keyed by position. Each row root is
 * tagged with its item and uses the parent fragment as its click listener.
 */
package com.teldano.dom.muztv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class ProNewsThumbnailAdapter extends BaseAdapter {

    private Context mContext;
    private ProNewsFragment mParentFragment;

    private ArrayList<ProNewsPropertyss> mProNews = new ArrayList<>();
    private AbsListView.LayoutParams mLayoutParams;
    // Keeps strong references to the Picasso targets so they are not garbage collected
    private SparseArray<Target> targets;

    /**
     * The list is cloned shallowly, so later adds or removes on the caller's list do not change
     * the adapter, but the item objects are shared; the context comes from getActivity(), so the
     * fragment must be attached when this runs.
     */
    public ProNewsThumbnailAdapter(ProNewsFragment fragment, ArrayList<ProNewsPropertyss> news) {
        mParentFragment = fragment;
        mContext = fragment.getActivity();
        mProNews = (ArrayList<ProNewsPropertyss>) news.clone();
        mLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        targets = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return mProNews.size();
    }

    @Override
    public Object getItem(int position) {
        return mProNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    // Определяет каким будет каждый элемент списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call builds the whole row view tree from scratch.
        ImageView  imageViewPlayButton = new ImageView(mContext);
        // The third argument picks the platform's large spinner style.
        ProgressBar progressBarThumbnail = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);

        TextView title = new TextView(mContext);
        TextView description = new TextView(mContext);
        TextView date = new TextView(mContext);

        // One LayoutParams instance is shared by all three text views.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        title.setText(mProNews.get(position).title);
        date.setText(mProNews.get(position).date);
        description.setText(mProNews.get(position).description);


        title.setTextSize(15);
        description.setTextSize(13);
        date.setTextSize(12);

        title.setTextColor(Color.BLACK);
        description.setTextColor(Color.BLACK);
        date.setTextColor(Color.GRAY);

        title.setLayoutParams(layoutParams);
        description.setLayoutParams(layoutParams);
        date.setLayoutParams(layoutParams);

        // Title and description may wrap onto several lines; the date keeps the default.
        title.setSingleLine(false);
        description.setSingleLine(false);

        // Padding is in raw pixels; the title's 20px bottom padding separates it from the
        // description.
        title.setPadding(10, 0, 0, 20);
        description.setPadding(10, 0, 0, 0);
        date.setPadding(10, 0, 0, 0);

        // Passing the current typeface keeps the font family and only adds bold.
        title.setTypeface(title.getTypeface(), Typeface.BOLD);

        imageViewPlayButton.setScaleType(ImageView.ScaleType.FIT_START);
        imageViewPlayButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_play_button_full));
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageViewPlayButton.setLayoutParams(rlParams);
        // The play icon stays hidden until the thumbnail bitmap arrives.
        imageViewPlayButton.setVisibility(View.INVISIBLE);

        // Spinner and play icon share the same centred params, so the spinner sits where the icon
        // will appear.
        progressBarThumbnail.setLayoutParams(rlParams);

        // The box is sized from screen width: on a 1080px-wide screen the height is 1080/4 = 270
        // and the width is (int)(1080/2.5) = 432.
        int coefficientHeight = (mContext.getResources().getDisplayMetrics().widthPixels / 4);
        int coefficientWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 2.5);

        RelativeLayout backgroundRelaytiveLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(coefficientWidth, coefficientHeight);
        backgroundRelaytiveLayout.setLayoutParams(relativeParams);
        backgroundRelaytiveLayout.addView(imageViewPlayButton);
        backgroundRelaytiveLayout.addView(progressBarThumbnail);

        Target target = new MyTarget(backgroundRelaytiveLayout, imageViewPlayButton, progressBarThumbnail);
        // A later getView for the same position replaces the stored target, so the map holds at
        // most one target per position.
        targets.put(position, target);
        // Resizing to the box size makes the bitmap match the area it is drawn as a background.
        Picasso.with(mContext).load(Uri.parse(mProNews.get(position).thumbnailURL)).resize(coefficientWidth, coefficientHeight).into(target);

        // The root keeps LinearLayout's default horizontal orientation, so the thumbnail box is on
        // the left and the text column on the right.
        LinearLayout linearLayoutRoot = new LinearLayout(mContext);
        LinearLayout linearLayoutChild = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParamsForLinearChild = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutChild.setOrientation(LinearLayout.VERTICAL);
        linearLayoutChild.setLayoutParams(layoutParamsForLinearChild);


        // Add order sets the vertical order: date, then title, then description.
        linearLayoutChild.addView(date);
        linearLayoutChild.addView(title);
        linearLayoutChild.addView(description);


        linearLayoutRoot.addView(backgroundRelaytiveLayout);
        linearLayoutRoot.addView(linearLayoutChild);
        // The tag carries the item to the click listener; passing the fragment here means it
        // implements View.OnClickListener.
        linearLayoutRoot.setTag(mProNews.get(position));
        linearLayoutRoot.setOnClickListener(mParentFragment);

        return linearLayoutRoot;
    }

    /**
     * Ties one row's thumbnail box, play icon and spinner to Picasso's callbacks: onPrepareLoad
     * comes first, then either onBitmapLoaded or onBitmapFailed.
     */
    private class MyTarget implements Target {
        private RelativeLayout backgroundRelaytiveLayout;
        private ImageView imageViewPlayButton;
        private ProgressBar progressBarThumbnail;

        public MyTarget(RelativeLayout backgroundRelaytiveLayout, ImageView imageViewPlayButton, ProgressBar progressBarThumbnail) {
            this.backgroundRelaytiveLayout = backgroundRelaytiveLayout;
            this.imageViewPlayButton = imageViewPlayButton;
            this.progressBarThumbnail = progressBarThumbnail;
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            progressBarThumbnail.setVisibility(View.INVISIBLE);
            // The bitmap becomes the box background and is stretched to its fixed size.
            backgroundRelaytiveLayout.setBackground(new BitmapDrawable(bitmap));
            imageViewPlayButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            progressBarThumbnail.setVisibility(View.INVISIBLE);
            // On failure the play icon stays hidden and the box shows whatever error drawable
            // Picasso passes.
            backgroundRelaytiveLayout.setBackground(errorDrawable);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            progressBarThumbnail.setVisibility(View.VISIBLE);
        }
    }
}
