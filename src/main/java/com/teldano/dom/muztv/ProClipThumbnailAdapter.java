/*
 * Builds each row of the clip list in code. Each row has a thumbnail box on the left, with a
 * centred spinner and play icon, and a vertical column of date, title and description on the
 * right. Thumbnails load through Picasso into a MyTarget, which swaps the spinner for the image
 * and the play icon once the bitmap arrives. Each row carries its ProClipPropertyss as its tag and
 * uses the owning ProClipFragment as its click listener, which is how that fragment knows which
 * clip was tapped.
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

public class ProClipThumbnailAdapter extends BaseAdapter {

    private ArrayList<ProClipPropertyss> mProClips = new ArrayList<>();
    private Context mContext;
    private ProClipFragment mParentFragment;
    private AbsListView.LayoutParams mLayoutParams;
    private SparseArray<Target> targets;


    public ProClipThumbnailAdapter(ProClipFragment parentFragment, ArrayList<ProClipPropertyss> proClipPropertyssArrayList)
    {
        mParentFragment = parentFragment;
        mContext = parentFragment.getActivity();
        // Shallow copy of the list: later changes to the caller's list do not change the row
        // count, but the item objects are shared.
        mProClips = (ArrayList<ProClipPropertyss>) proClipPropertyssArrayList.clone();
        mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        targets = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return mProClips.size();
    }

    @Override
    public Object getItem(int position) {
        return mProClips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is built on every call and convertView is not reused, so each call also starts
        // a new thumbnail load.
        ImageView imageViewPlayButton = new ImageView(mContext);
        ProgressBar progressBarThumbnail = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
        TextView title = new TextView(mContext);
        TextView description = new TextView(mContext);
        TextView date = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        // Removes the playlist's title prefix wherever it appears, so the row shows just the clip
        // name.
        String titleTrancate = mProClips.get(position).title.replace("PROКлип: ", "");
        title.setText(titleTrancate);
        date.setText(mProClips.get(position).date);
        description.setText(mProClips.get(position).description);

        // setTextSize(float) takes scaled pixels, while the padding values below are raw pixels.
        title.setTextSize(15f);
        description.setTextSize(13f);
        date.setTextSize(12f);

        title.setTextColor(Color.BLACK);
        description.setTextColor(Color.BLACK);
        date.setTextColor(Color.GRAY);

        title.setLayoutParams(layoutParams);
        description.setLayoutParams(layoutParams);
        date.setLayoutParams(layoutParams);

        title.setSingleLine(false);
        description.setSingleLine(false);

        title.setPadding(10, 0, 0, 20);
        description.setPadding(10, 0, 0, 0);
        date.setPadding(10, 0, 0, 0);

        title.setTypeface(title.getTypeface(), Typeface.BOLD);

        imageViewPlayButton.setScaleType(ImageView.ScaleType.FIT_START);
        imageViewPlayButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_play_button_full));
        // The same centred layout params are shared by the play icon and the spinner, so both sit
        // in the middle of the thumbnail box.
        RelativeLayout.LayoutParams lmp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lmp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageViewPlayButton.setLayoutParams(lmp);
        // Hidden until the bitmap loads; MyTarget reveals it.
        imageViewPlayButton.setVisibility(View.INVISIBLE);

        progressBarThumbnail.setLayoutParams(lmp);

        // Box size follows screen width: on a 1080-pixel-wide screen the height is 1080 / 4 = 270
        // and the width is (int)(1080 / 2.5) = 432, and the bitmap is resized to the same 432 by
        // 270.
        int coefficientHeight = mContext.getResources().getDisplayMetrics().widthPixels / 4;
        int coefficientWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 2.5);
        RelativeLayout backgroundRelaytiveLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParamForBackgroundRL = new RelativeLayout.LayoutParams(coefficientWidth, coefficientHeight);
        backgroundRelaytiveLayout.setLayoutParams(layoutParamForBackgroundRL);
        backgroundRelaytiveLayout.addView(imageViewPlayButton);


        backgroundRelaytiveLayout.addView(progressBarThumbnail);


        // Keep a strong reference so Picasso does not drop the target before loading finishes
        MyTarget myTarget = new MyTarget(backgroundRelaytiveLayout, imageViewPlayButton, progressBarThumbnail);
        // Keyed by position, so building the same row again replaces the earlier target for that
        // position.
        targets.put(position, myTarget);


        Picasso.with(mContext).load(Uri.parse(mProClips.get(position).thumbnailURL)).resize(coefficientWidth, coefficientHeight).into(myTarget);

        // The root LinearLayout keeps its default horizontal orientation, placing the thumbnail
        // box to the left of the text column.
        LinearLayout linearLayoutRoot = new LinearLayout(mContext);
        LinearLayout linearLayoutChild = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParamsForLinearChild = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutChild.setOrientation(LinearLayout.VERTICAL);
        linearLayoutChild.setLayoutParams(layoutParamsForLinearChild);
        linearLayoutChild.addView(date);
        linearLayoutChild.addView(title);
        linearLayoutChild.addView(description);
        linearLayoutRoot.addView(backgroundRelaytiveLayout);
        linearLayoutRoot.addView(linearLayoutChild);
        // The tag and the listener together let ProClipFragment.onClick find the clip's id from
        // the tapped row.
        linearLayoutRoot.setTag(mProClips.get(position));
        linearLayoutRoot.setOnClickListener(mParentFragment);


        return linearLayoutRoot;
    }

    /**
     * Picasso target bound to one row's thumbnail box, spinner and play icon.
     */
    private class MyTarget implements Target
    {
        private RelativeLayout backgroundRelaytiveLayout;
        private ImageView imageViewPlayButton;
        private ProgressBar progressBarThumbnail;

        public MyTarget(RelativeLayout backgroundRelaytiveLayout, ImageView imageViewPlayButton, ProgressBar progressBarThumbnail) {
            this.backgroundRelaytiveLayout = backgroundRelaytiveLayout;
            this.imageViewPlayButton = imageViewPlayButton;
            this.progressBarThumbnail = progressBarThumbnail;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            progressBarThumbnail.setVisibility(View.INVISIBLE);
            // The bitmap is set as the background of the box, whose size matches the resize
            // requested above.
            backgroundRelaytiveLayout.setBackground(new BitmapDrawable(bitmap));
            imageViewPlayButton.setVisibility(View.VISIBLE);

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

            progressBarThumbnail.setVisibility(View.INVISIBLE);
            // The request sets no error drawable, and the play icon is left hidden.
            backgroundRelaytiveLayout.setBackground(errorDrawable);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // Shows the spinner while loading; the placeholder drawable is not used.
            progressBarThumbnail.setVisibility(View.VISIBLE);

        }
    }
}
